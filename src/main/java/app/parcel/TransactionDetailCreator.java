/*
 * Rebuilds a TransactionDetail from a Parcel through its Parcel constructor, and allocates
 * TransactionDetail arrays of the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.TransactionDetail;

public final class TransactionDetailCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new TransactionDetail(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new TransactionDetail[i];
    }
}
