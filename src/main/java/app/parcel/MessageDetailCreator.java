/*
 * Rebuilds a MessageDetail from a Parcel through its Parcel constructor, and allocates
 * MessageDetail arrays of the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.MessageDetail;

public final class MessageDetailCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new MessageDetail(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new MessageDetail[i];
    }
}
