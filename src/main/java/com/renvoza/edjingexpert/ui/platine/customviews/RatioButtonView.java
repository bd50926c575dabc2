/*
 * Lets Button measure itself, then replaces the measured size with the one RatioEngine computes
 * from it. Its saved state wraps the button's own state and adds the selected flag, which is
 * written and read back as one byte after the parent's data.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.Button;

/**
 * Button of a deck's phone menu bar (spectrum, cue, loop, tempo), sized by RatioEngine; its
 * selected flag survives a restore.
 */
public class RatioButtonView extends Button {

    protected RatioEngine ratioMeasurer;

    public RatioButtonView(Context context) {
        super(context);
        ratioMeasurer = new RatioEngine(context, null);
    }

    public RatioButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ratioMeasurer = new RatioEngine(context, attrs);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // computeSize gets the size Button measured and returns the width, then the height.
        int[] size = ratioMeasurer.computeSize(getMeasuredWidth(), getMeasuredHeight());
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        return new SavedState(super.onSaveInstanceState(), isSelected());
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // The cast assumes the state came from onSaveInstanceState above.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        setSelected(savedState.selected);
    }

    /**
     * Adds the selected flag to the button's saved state.
     */
    public static class SavedState extends View.BaseSavedState {
        public boolean selected;

        /**
         * Parcelable needs this static field named CREATOR to rebuild the state from a Parcel.
         */
        public static final Creator<SavedState> CREATOR = new RatioButtonSavedStateCreator();

        public SavedState(Parcelable superState, boolean selected) {
            super(superState);
            this.selected = selected;
        }

        public SavedState(Parcel source) {
            super(source);
            // Must read in the order writeToParcel writes: the parent's data first, then this
            // byte; 0x01 means selected.
            selected = source.readByte() == 0x01;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            dest.writeByte((byte) (selected ? 0x01 : 0x00));
        }
    }
}
