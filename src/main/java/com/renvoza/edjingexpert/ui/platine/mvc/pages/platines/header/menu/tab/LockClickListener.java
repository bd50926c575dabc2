/*
 * Toggles key lock for the pitch menu's deck. The flag is flipped first, so the pitch mode sent to
 * the deck and the icon shown both follow the new state.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

import android.view.View;

import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;

/**
 * Key lock: switches the deck between normal pitch and SOLA (tempo without key change).
 */
class LockClickListener implements View.OnClickListener {

    final PitchMenuView menu;

    LockClickListener(PitchMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void onClick(View v) {
        menu.isSolaMode = !menu.isSolaMode;
        // The SOLA mode is used when locked and the normal mode when unlocked; no other mode is
        // set here.
        menu.deckController.setPitchMode(menu.isSolaMode ? SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA : SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL);
        menu.pitchToggleButton.setImageDrawable(menu.isSolaMode ? menu.lockedIcon : menu.unlockedIcon);
    }
}
