/*
 * Rebuilds an Amount from a Parcel through its Parcel constructor, and allocates Amount arrays of
 * the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.Amount;

public final class AmountCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new Amount(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new Amount[i];
    }
}
