/*
 * Restores Comment objects from an Android Parcel; createFromParcel relies on readFromParcel to
 * call Comment's parcel constructor, and newArray builds Comment arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class CommentCreator implements Parcelable.Creator {
	
	private static Comment readFromParcel(Parcel parcel) {
		Comment comment = null;
		try {
			comment = new Comment(parcel, (byte) 0);
		} catch (JSONException e) { }
		// A JSONException from the constructor leaves this null.
		return comment;
	}

	@Override
	public final Object createFromParcel(Parcel source) {
		return readFromParcel(source);
	}

	@Override
	public final Object[] newArray(int size) {
		return new Comment[size];
	}
	
}
