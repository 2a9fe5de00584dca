/*
 * Rebuilds an UpdateInfo from a Parcel through its Parcel constructor, and allocates UpdateInfo
 * arrays of the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.UpdateInfo;

public final class UpdateInfoCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new UpdateInfo(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new UpdateInfo[i];
    }
}
