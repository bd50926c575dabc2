/*
 * Restores Playlist objects from an Android Parcel; createFromParcel delegates to readFromParcel,
 * which invokes Playlist's parcel constructor, and newArray builds Playlist arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class PlaylistCreator implements Parcelable.Creator {
	
	private static Playlist readFromParcel(Parcel parcel) {
		Playlist playlist = null;
		try {
			playlist = new Playlist(parcel, (byte) 0);
		} catch (JSONException e) { }
		// Null is returned when the Playlist constructor throws JSONException.
		return playlist;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Playlist[size];
	}
	
}
