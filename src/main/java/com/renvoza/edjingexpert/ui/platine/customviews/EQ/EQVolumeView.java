/*
 * Slider view that adds two calls to its base: a colour setter that redraws at once, and a value
 * setter whose notify flag chooses whether listeners hear of the change.
 */
package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

import android.content.Context;
import android.util.AttributeSet;

import com.renvoza.core.ui.platine.fx.FXSliderView;

/**
 * Gain slider of the tablet EQ panel.
 */
public class EQVolumeView extends FXSliderView {

    public EQVolumeView(Context context) {
        super(context);
    }

    public EQVolumeView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColorTrackCenterHovered(int color) {
        colorTrackZero = color;
        invalidate();
    }

    public void updateSliderValue(float value, boolean notify) {
        setSliderValue(value, notify);
    }
}
