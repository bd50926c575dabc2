/*
 * For the page's delay button only, sets the delay slider's active look and the engine's echo
 * active state.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import android.widget.CompoundButton;

class DelayButtonListener implements CompoundButton.OnCheckedChangeListener {

    final ColorFxPage page;

    DelayButtonListener(ColorFxPage page) {
        this.page = page;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == page.delayButton) {
            page.delaySlider.setIsActive(isChecked);
            page.deckController.setEchoActive(isChecked);
        }
    }

}
