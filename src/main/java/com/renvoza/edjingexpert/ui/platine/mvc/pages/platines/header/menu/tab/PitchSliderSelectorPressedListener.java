/*
 * Fades the BPM difference text in while the slider thumb is pressed and out on release. It
 * restarts one shared animator with reversed float values.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.view.View;

import com.renvoza.core.ui.selector.Selector;
import com.renvoza.edjingexpert.ui.platine.customviews.SelectorListener;

/**
 * Shows the BPM difference while the slider thumb is pressed and fades it out on release.
 */
class PitchSliderSelectorPressedListener implements SelectorListener {

    final PitchMenuView menu;

    PitchSliderSelectorPressedListener(PitchMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onSelectorChanged(Selector selector) {
        menu.isSliderPressed = selector.isSelected();
        // Ending a running animator first means the restart below begins from a settled state
        // rather than mid-fade.
        if (menu.diffPitchAnimator.isRunning()) {
            menu.diffPitchAnimator.end();
        }
        if (menu.isSliderPressed) {
            // The text is made visible before the fade-in starts, so the animation is not applied
            // to a gone view.
            menu.diffPitchText.setVisibility(View.VISIBLE);
            menu.diffPitchAnimator.setFloatValues(0f, 1f);
        } else {
            menu.diffPitchAnimator.setFloatValues(1f, 0f);
        }
        menu.diffPitchAnimator.start();
    }
}
