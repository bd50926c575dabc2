/*
 * Restores Genre objects from an Android Parcel for the Parcelable mechanism; createFromParcel
 * delegates to readFromParcel, and newArray returns typed Genre arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class GenreCreator implements Parcelable.Creator {
	
	private static Genre readFromParcel(Parcel parcel) {
		Genre genre = null;
		try {
			genre = new Genre(parcel, (byte) 0);
		} catch (JSONException e) { }
		// Null if Genre's parcel constructor throws JSONException.
		return genre;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Genre[size];
	}
	
}
