/*
 * Reacts only to the page's reverb button: its checked state both sets the reverb slider's active
 * display and switches the deck's Schroder reverberation on or off.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import android.widget.CompoundButton;

class ReverbToggleListener implements CompoundButton.OnCheckedChangeListener {

    final ColorFxPage page;

    ReverbToggleListener(ColorFxPage fxPage) {
        this.page = fxPage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == this.page.reverbButton) {
            this.page.reverbSlider.setIsActive(isChecked);
            this.page.deckController.setSchroderReverberationActive(isChecked);
        }
    }
}
