/*
 * Rebuilds a NinePatchInfo from a Parcel through its Parcel constructor, and allocates
 * NinePatchInfo arrays of the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.NinePatchInfo;

public final class NinePatchInfoCreator
    implements Parcelable.Creator
{

    public final Object createFromParcel(Parcel parcel)
    {
        return new NinePatchInfo(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new NinePatchInfo[i];
    }
}
