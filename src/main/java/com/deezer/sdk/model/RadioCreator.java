/*
 * Rebuilds Radio objects from an Android Parcel: createFromParcel forwards to readFromParcel, and
 * newArray returns typed Radio arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class RadioCreator implements Parcelable.Creator {
	
	private static Radio readFromParcel(Parcel parcel) {
		Radio radio = null;
		try {
			radio = new Radio(parcel, (byte) 0);
		} catch (JSONException e) { }
		// Stays null if the Radio constructor throws JSONException.
		return radio;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Radio[size];
	}
	
}
