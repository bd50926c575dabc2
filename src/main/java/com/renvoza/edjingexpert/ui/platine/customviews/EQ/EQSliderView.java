package com.renvoza.edjingexpert.ui.platine.customviews.EQ;

import android.content.Context;
import android.util.AttributeSet;

import com.renvoza.core.ui.platine.fx.FXSliderView;

/**
 * One EQ band slider of the tablet EQ panel (an FX slider with a hover colour).
 */
public class EQSliderView extends FXSliderView {

    public EQSliderView(Context context) {
        super(context);
    }

    public EQSliderView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setDefaultColorHovered(int color) {
        colorThumb = color;
        invalidate();
    }

    public void updateSliderValue(float value, boolean notify) {
        setSliderValue(value, notify);
    }
}
