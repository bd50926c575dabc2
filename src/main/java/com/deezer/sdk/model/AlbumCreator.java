/*
 * Rebuilds Album objects from an Android Parcel for the Parcelable mechanism: createFromParcel
 * hands the parcel to readFromParcel, and newArray supplies typed Album arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class AlbumCreator implements Parcelable.Creator {
	
	private static Album readFromParcel(Parcel parcel) {
		Album album = null;
		try {
			album = new Album(parcel, (byte) 0);
		} catch (JSONException e) { }
		// Stays null when the Album constructor throws JSONException, so callers may receive null.
		return album;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Album[size];
	}
	
}
