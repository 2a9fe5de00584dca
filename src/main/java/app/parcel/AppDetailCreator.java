/*
 * Rebuilds an AppDetail from a Parcel through its Parcel constructor, and allocates AppDetail
 * arrays of the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.AppDetail;

public final class AppDetailCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new AppDetail(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new AppDetail[i];
    }
}
