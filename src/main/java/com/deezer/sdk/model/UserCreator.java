/*
 * Rebuilds User objects from an Android Parcel for the Parcelable mechanism: createFromParcel
 * hands the parcel to readFromParcel, and newArray supplies typed User arrays.
 */
package com.deezer.sdk.model;

import android.os.Parcel;
import android.os.Parcelable;

import org.json.JSONException;

final class UserCreator implements Parcelable.Creator {

    private static User readFromParcel(Parcel parcel) {
        User user = null;
        try {
            user = new User(parcel, (byte) 0);
        } catch (JSONException e) { }
        // Null when the User constructor throws JSONException, so createFromParcel can also return
        // null.
        return user;
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        return readFromParcel(source);
    }

    @Override
    public final Object[] newArray(int size) {
        return new User[size];
    }

}
