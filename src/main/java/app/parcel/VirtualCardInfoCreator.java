/*
 * Rebuilds a VirtualCardInfo from a Parcel through its Parcel constructor, and allocates
 * VirtualCardInfo arrays of the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.VirtualCardInfo;

public final class VirtualCardInfoCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new VirtualCardInfo(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new VirtualCardInfo[i];
    }
}
