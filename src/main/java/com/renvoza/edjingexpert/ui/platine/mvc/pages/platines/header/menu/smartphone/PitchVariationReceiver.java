/*
 * Broadcast receiver that applies a new pitch range to the page and rescales the slider for the
 * deck's current pitch.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class PitchVariationReceiver extends BroadcastReceiver {

    final PitchMenuPage menu;

    PitchVariationReceiver(PitchMenuPage menu) {
        this.menu = menu;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A missing extra falls back to 0.3; deck pitch is unchanged and only the thumb moves:
        // pitch 1.15 with range 0.5 sits at 0.65.
        menu.pitchVariation = intent.getFloatExtra("Build_Key.PITCH_VARIATION", 0.3f);
        menu.pitchSlider.setPitchValue(menu.positionFromPitch(menu.deckController.getPitch()), false);
    }
}
