/*
 * Android Parcelable creator that rebuilds AppID objects through their Parcel constructor and
 * allocates AppID arrays of the requested length.
 */
package app.service;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.mi.AppID;

public final class AppIdCreator
    implements Parcelable.Creator
{
    // Parcelable.Creator接口
    public final Object createFromParcel(Parcel parcel)
    {
        return new AppID(parcel);
    }

    // Parcelable.Creator接口
    public final Object[] newArray(int i)
    {
        return new AppID[i];
    }
}
