/*
 * Rebuilds Permissions objects from an Android Parcel: createFromParcel forwards to
 * readFromParcel, which calls the Permissions parcel constructor, and newArray allocates
 * Permissions arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class PermissionsCreator implements Parcelable.Creator {
	
	private static Permissions readFromParcel(Parcel parcel) {
		Permissions permissions = null;
		try {
			permissions = new Permissions(parcel, (byte) 0);
		} catch (JSONException e) { }
		// Any JSONException from the constructor leaves this null, so the caller receives null
		// instead of an exception.
		return permissions;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Permissions[size];
	}
	
}
