/*
 * Parcelable creator for RatioToggleButtonView.SavedState: createFromParcel builds one through the
 * SavedState parcel constructor, and newArray allocates a typed array of the requested size whose
 * slots start null.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.os.Parcel;
import android.os.Parcelable;

final class RatioToggleButtonSavedStateCreator implements Parcelable.Creator {
    @Override
    public Object createFromParcel(Parcel parcel) {
        return createSavedState(parcel);
    }

    @Override
    public Object[] newArray(int size) {
        return createSavedStateArray(size);
    }

    public RatioToggleButtonView.SavedState createSavedState(Parcel source) {
        return new RatioToggleButtonView.SavedState(source);
    }

    public RatioToggleButtonView.SavedState[] createSavedStateArray(int size) {
        return new RatioToggleButtonView.SavedState[size];
    }
}
