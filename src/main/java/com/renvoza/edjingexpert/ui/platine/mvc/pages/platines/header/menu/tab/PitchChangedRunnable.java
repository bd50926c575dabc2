package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

/**
 * Moves the slider to a pitch the deck reported.
 */
class PitchChangedRunnable implements Runnable {

    final PitchMenuView menu;
    final float pitch;

    PitchChangedRunnable(PitchMenuView menu, float pitch) {
        this.menu = menu;
        this.pitch = pitch;
    }

    @Override
    public void run() {
        menu.pitchSlider.setPitchValue(menu.toSliderPosition(pitch), false);
    }
}
