/*
 * Rebuilds a SeAppDetail from a Parcel through its Parcel constructor, and allocates SeAppDetail
 * arrays of the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.SeAppDetail;

public final class SeAppDetailCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new SeAppDetail(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new SeAppDetail[i];
    }
}
