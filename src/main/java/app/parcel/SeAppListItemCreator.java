/*
 * Rebuilds a SeAppListItem from a Parcel through its Parcel constructor, and allocates
 * SeAppListItem arrays of the requested length.
 */
package app.parcel;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.tsmservice.data.SeAppListItem;

public final class SeAppListItemCreator implements Parcelable.Creator
{
    public final Object createFromParcel(Parcel parcel)
    {
        return new SeAppListItem(parcel);
    }

    public final Object[] newArray(int i)
    {
        return new SeAppListItem[i];
    }
}
