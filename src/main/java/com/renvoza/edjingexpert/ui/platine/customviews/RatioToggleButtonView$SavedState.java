package com.renvoza.edjingexpert.ui.platine.customviews;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

/**
 * Adds the selected flag to the parent view's saved state.
 */
class RatioToggleButtonView$SavedState extends View.BaseSavedState {
    public boolean selected;

    public static final Creator<RatioToggleButtonView$SavedState> CREATOR = new RatioToggleButtonSavedStateCreator();

    public RatioToggleButtonView$SavedState(Parcelable superState, boolean selected) {
        super(superState);
        this.selected = selected;
    }

    RatioToggleButtonView$SavedState(Parcel source) {
        super(source);
        // Reads the one byte written after the parent's fields in writeToParcel. The two must keep
        // the same order.
        this.selected = source.readByte() == 0x01;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeByte((byte)(selected ? 0x01 : 0x00));
    }
}
