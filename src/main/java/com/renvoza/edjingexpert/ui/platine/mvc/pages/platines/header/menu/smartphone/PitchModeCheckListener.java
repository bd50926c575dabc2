/*
 * Checked-change handler that maps a checked box to SOLA pitch mode and an unchecked one to normal
 * mode on the page's deck.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

import android.widget.CompoundButton;

import com.belberio.android.sdk.soundsystem.library.utils.SoundSystemPitchMode;

class PitchModeCheckListener implements CompoundButton.OnCheckedChangeListener {

    final PitchMenuPage menu;

    PitchModeCheckListener(PitchMenuPage menu) {
        this.menu = menu;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Unlike the lock click, it leaves solaEnabled and the lock icon unchanged.
        if (isChecked) {
            menu.deckController.setPitchMode(SoundSystemPitchMode.SOUND_SYSTEM_MODE_SOLA);
        } else {
            menu.deckController.setPitchMode(SoundSystemPitchMode.SOUND_SYSTEM_MODE_NORMAL);
        }
    }
}
