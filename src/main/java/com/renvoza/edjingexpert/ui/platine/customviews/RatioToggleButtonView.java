/*
 * A ToggleButton base whose measured size is passed through a RatioEngine built from the same
 * attributes, and which can load a font from assets/fonts. Each constructor calls applyAttributes,
 * so ratioMeasurer exists before any measure pass. onMeasure lets ToggleButton measure first and
 * then replaces the result with RatioEngine.computeSize. The selected flag is saved and restored
 * through the nested SavedState, which wraps the ToggleButton state.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ToggleButton;

import com.belberio.apps.renvoza.expert.lenn.R;
import com.renvoza.edjingexpert.AppStyleables;

public class RatioToggleButtonView extends ToggleButton {

    protected RatioEngine ratioMeasurer;


    public RatioToggleButtonView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyAttributes(context, attrs);
    }

    public RatioToggleButtonView(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyAttributes(context, attrs);
    }

    public RatioToggleButtonView(Context context) {
        super(context);
        applyAttributes(context, null);
    }

    @TargetApi(21)
    public RatioToggleButtonView(Context context,
                                 AttributeSet attrs,
                                 int defStyleAttr,
                                 int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        applyAttributes(context, attrs);
    }

    protected void applyAttributes(Context context, AttributeSet attrs) {
        // Built even when attrs is null, so onMeasure always has an engine.
        this.ratioMeasurer = new RatioEngine(context, attrs);
        if (attrs != null) {
            TypedArray typedArray = getContext().obtainStyledAttributes(attrs, AppStyleables.MyToggleButton);
            String fontFileName = typedArray.getString(0);
            if (fontFileName != null) {
                // The custom font is applied only on tablets or below API 21.
                if (context.getResources().getBoolean(R.bool.isTablet) || Build.VERSION_CODES.LOLLIPOP > Build.VERSION.SDK_INT) {
                    Typeface typeface = Typeface.createFromAsset(getContext().getAssets(), "fonts/" + fontFileName);
                    setTypeface(typeface);
                }
            }
            typedArray.recycle();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = getMeasuredWidth();
        int height = getMeasuredHeight();
        // computeSize returns width at index 0 and height at index 1. These replace the size
        // ToggleButton measured.
        int[] size = this.ratioMeasurer.computeSize(width, height);
        setMeasuredDimension(size[0], size[1]);
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // state must be a SavedState; any other Parcelable fails this cast.
        SavedState savedState = (SavedState) state;
        super.onRestoreInstanceState(savedState.getSuperState());
        // Restores only the selected flag. Everything else comes from the superclass state.
        this.setSelected(savedState.selected);
    }

    @Override
    public Parcelable onSaveInstanceState() {
        boolean selected = isSelected();
        Parcelable superState = super.onSaveInstanceState();

        return new SavedState(superState, selected);
    }

    public static class SavedState extends View.BaseSavedState {
        public boolean selected;

        /**
         * Android looks up the Parcelable creator through a static field named exactly CREATOR.
         */
        public static final Creator<SavedState> CREATOR = new RatioToggleButtonSavedStateCreator();

        public SavedState(Parcelable superState, boolean selected) {
            super(superState);
            this.selected = selected;
        }

        SavedState(Parcel source) {
            super(source);
            // Reads the flag after the superclass data, in the same order writeToParcel writes it.
            this.selected = source.readByte() == 0x01;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            super.writeToParcel(dest, flags);
            // The flag is stored as a single byte, 1 for selected and 0 otherwise.
            dest.writeByte((byte)(selected ? 0x01 : 0x00));
        }
    }
}
