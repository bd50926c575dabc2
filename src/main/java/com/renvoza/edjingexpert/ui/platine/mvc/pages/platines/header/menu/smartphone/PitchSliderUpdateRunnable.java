/*
 * UI-thread task that moves the pitch slider to a pitch captured when the deck reported it.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

class PitchSliderUpdateRunnable implements Runnable {

    final PitchMenuPage menu;
    final float pitch;

    PitchSliderUpdateRunnable(PitchMenuPage menu, float pitch) {
        this.menu = menu;
        this.pitch = pitch;
    }

    @Override
    public void run() {
        // The position uses pitchVariation as it stands at run time.
        menu.pitchSlider.setPitchValue(menu.positionFromPitch(pitch), false);
    }
}
