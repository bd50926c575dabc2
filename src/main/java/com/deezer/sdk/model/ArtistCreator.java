/*
 * Rebuilds Artist objects from an Android Parcel: createFromParcel delegates to readFromParcel,
 * which calls Artist's parcel constructor, and newArray allocates Artist arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class ArtistCreator implements Parcelable.Creator {
	
	private static Artist readFromParcel(Parcel parcel) {
		Artist artist = null;
		try {
			artist = new Artist(parcel, (byte) 0);
		} catch (JSONException e) { }
		// Null is returned if the Artist constructor throws JSONException.
		return artist;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Artist[size];
	}
	
}
