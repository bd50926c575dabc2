/*
 * Rebuilds Editorial objects from an Android Parcel: createFromParcel delegates to readFromParcel,
 * which calls the Editorial parcel constructor, and newArray allocates Editorial arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class EditorialCreator implements Parcelable.Creator {
	
	private static Editorial readFromParcel(Parcel parcel) {
		Editorial editorial = null;
		try {
			editorial = new Editorial(parcel, (byte) 0);
		} catch (JSONException e) { }
		// Returns null when the Editorial constructor throws JSONException.
		return editorial;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Editorial[size];
	}
	
}
