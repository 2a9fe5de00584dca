/*
 * Rebuilds an AppStatus from a Parcel through its Parcel constructor, and allocates AppStatus
 * arrays of the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.AppStatus;

public final class AppStatusCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new AppStatus(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new AppStatus[i];
    }
}
