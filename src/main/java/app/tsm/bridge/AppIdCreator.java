/*
 * Parcelable creator that rebuilds AppID objects from a Parcel through AppID's Parcel constructor
 * and allocates typed AppID arrays.
 */
package app.tsm.bridge;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.AppID;

public final class AppIdCreator implements android.os.Parcelable.Creator {
    @Override
    public final Object createFromParcel(Parcel in) {
        return new AppID(in);
    }

    @Override
    public final Object[] newArray(int size) {
       return new AppID[size];
    }
}
