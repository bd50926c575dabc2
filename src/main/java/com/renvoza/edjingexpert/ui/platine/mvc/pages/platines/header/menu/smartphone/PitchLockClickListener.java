/*
 * Click handler for the lock button that toggles the deck between SOLA and normal pitch mode and
 * swaps the lock icon to match.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.view.View;

import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;

class PitchLockClickListener implements View.OnClickListener {

    final PitchMenuPage menu;

    PitchLockClickListener(PitchMenuPage menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        // solaEnabled is flipped first and then drives both the engine mode and the icon, so the
        // two change together on each click.
        menu.solaEnabled = !menu.solaEnabled;

        if (menu.solaEnabled) {
            menu.deckController.setPitchMode(SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA);
            menu.toggleImage.setImageDrawable(menu.lockedDrawable);
        } else {
            menu.deckController.setPitchMode(SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL);
            menu.toggleImage.setImageDrawable(menu.unlockedDrawable);
        }
    }
}
