/*
 * Progress selector tied to one crossfader view: each fraction change, such as the double-tap
 * reset to 0.5, makes that view redraw.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import android.annotation.SuppressLint;

import com.renvoza.core.ui.selector.ProgressSelector;

/**
 * Selector that redraws the crossfader view when its fraction changes.
 */
public class CrossfaderSelectorListener extends ProgressSelector {

    private CrossfaderViewPro crossfaderView;

    @SuppressLint("NewApi")
    CrossfaderSelectorListener(CrossfaderViewPro crossfaderView) {
        super();
        this.crossfaderView = crossfaderView;
    }

    @Override
    protected void onFractionChanged() {
        crossfaderView.redraw();
    }
}
