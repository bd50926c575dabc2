/*
 * Places the BPM difference text just left of the slider thumb each time the thumb moves.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import com.renvoza.edjingexpert.ui.platine.customviews.ContinuousValueListener;

/**
 * Keeps the BPM difference text beside the slider thumb.
 */
class PitchSliderThumbPositionListener implements ContinuousValueListener {

    final PitchMenuView menu;

    PitchSliderThumbPositionListener(PitchMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onThumbMoved(float thumbX) {
        // Example: slider left 100, text width 40, padding 8, thumb 50 gives x = 102, so the
        // text's right edge sits at 142, eight pixels left of the thumb at 150.
        menu.diffPitchText.setX(menu.pitchSlider.getLeft() - menu.diffPitchText.getMeasuredWidth() - menu.paddingVignette + thumbX);
    }
}
