package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import com.renvoza.edjingexpert.ui.platine.customviews.ContinuousValueListener;

public class SliderThumbListener implements ContinuousValueListener {

    final PitchMenuPage menu;

    public SliderThumbListener(PitchMenuPage menu) {
        this.menu = menu;
    }

    @Override
    public void onThumbMoved(float thumbX) {
        // Places the diff text left of the slider, less the vignette padding, then shifts it right
        // by thumbX pixels.
        menu.pitchDiffText.setX(menu.pitchSlider.getLeft() - menu.pitchDiffText.getMeasuredWidth() - (menu.vignettePadding)
                + thumbX);
    }
}
