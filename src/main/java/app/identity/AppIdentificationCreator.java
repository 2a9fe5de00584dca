/*
 * Recreates AppIdentification objects from a Parcel, filling fields b and c from two consecutive
 * strings.
 */
package app.identity;

import android.os.Parcel;
import android.os.Parcelable;

import com.unionpay.mobile.android.pboctransaction.AppIdentification;

public final class AppIdentificationCreator implements Parcelable.Creator {
	
	@Override
	public final Object createFromParcel(Parcel in) {
		AppIdentification result = new AppIdentification((byte) 0);
		// Parcel strings are read sequentially, so this order must match the order they were
		// written.
		result.b = in.readString();
        result.c = in.readString();
        
		return result;
	}

	@Override
	public final Object[] newArray(int size) {
		return new AppIdentification[size];
	}
}
