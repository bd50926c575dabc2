package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * A new pitch range from the settings: the slider keeps showing the deck's current pitch.
 */
class PitchVariationReceiver extends BroadcastReceiver {

    final PitchMenuView menu;

    PitchVariationReceiver(PitchMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        menu.pitchInterval = intent.getFloatExtra("Build_Key.PITCH_VARIATION", 0.3f);
        if (menu.pitchSlider != null) {
            menu.pitchSlider.setPitchValue(menu.toSliderPosition(menu.deckController.getPitch()), false);
        }
    }
}
