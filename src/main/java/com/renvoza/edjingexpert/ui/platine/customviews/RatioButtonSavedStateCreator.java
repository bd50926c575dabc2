/*
 * Parcelable creator for RatioButtonView.SavedState: createFromParcel builds one through the
 * SavedState parcel constructor, and newArray delegates to a typed array allocation of the
 * requested size.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.os.Parcel;
import android.os.Parcelable;

final class RatioButtonSavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSavedState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createSavedStateArray(size);
    }

    public RatioButtonView.SavedState createSavedState(Parcel source) {
        return new RatioButtonView.SavedState(source);
    }

    public RatioButtonView.SavedState[] createSavedStateArray(int size) {
        // The new array's slots all start null.
        return new RatioButtonView.SavedState[size];
    }
}
