package com.renvoza.edjingexpert.ui.platine.customviews;

import com.renvoza.core.ui.selector.ProgressSelector;

/**
 * Selector that redraws the horizontal slider view when its fraction changes.
 */
public class HorizontalSliderSelectorListener extends ProgressSelector {

    private HorizontalSliderViewPro horizontalSliderView;

    HorizontalSliderSelectorListener(HorizontalSliderViewPro horizontalSliderView) {
        super();
        this.horizontalSliderView = horizontalSliderView;
    }

    /**
     * Every fraction change redraws the slider so it follows the selector.
     */
    @Override
    protected void onFractionChanged() {
        horizontalSliderView.redraw();
    }
}
