/*
 * Restores Track objects from an Android Parcel; createFromParcel delegates to readFromParcel,
 * which calls Track's parcel constructor, and newArray allocates Track arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class TrackCreator implements Parcelable.Creator {
	
	private static Track readFromParcel(Parcel parcel) {
		Track track = null;
		try {
			track = new Track(parcel, (byte) 0);
		} catch (JSONException e) { }
		// A JSONException from the constructor leaves this null.
		return track;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Track[size];
	}
	
}
