/*
 * For the page's echo button only, sets the echo slider's active look and the engine's echo output
 * state.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import android.widget.CompoundButton;

class EchoButtonListener implements CompoundButton.OnCheckedChangeListener {

    final ColorFxPage page;

    EchoButtonListener(ColorFxPage page) {
        this.page = page;
    }

    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == page.echoButton) {
            page.echoSlider.setIsActive(isChecked);
            page.deckController.setEchoOutActive(isChecked);
        }
    }

}
