/*
 * Turns an Android Parcel back into a CombinedResult: createFromParcel forwards to readFromParcel,
 * which invokes the parcel constructor, while newArray allocates CombinedResult arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class CombinedResultCreator implements Parcelable.Creator {
	
	private static CombinedResult readFromParcel(Parcel parcel) {
		CombinedResult result = null;
		try {
			result = new CombinedResult(parcel, (byte) 0);
		} catch (JSONException e) { }
		// If the CombinedResult constructor throws JSONException, the result stays null and is
		// returned as such.
		return result;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new CombinedResult[size];
	}
	
}
