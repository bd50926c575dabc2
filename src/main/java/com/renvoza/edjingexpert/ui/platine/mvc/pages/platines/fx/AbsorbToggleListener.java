/*
 * Keeps the absorb slider's active look and the deck's absorb effect in step with the page's
 * absorb button; the identity check ignores events from any other button sharing this listener.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

import android.widget.CompoundButton;

class AbsorbToggleListener implements CompoundButton.OnCheckedChangeListener {

    final ColorFxPage page;

    AbsorbToggleListener(ColorFxPage fxPage) {
        this.page = fxPage;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (buttonView == this.page.absorbButton) {
            this.page.absorbSlider.setIsActive(isChecked);
            this.page.deckController.setAbsorbActive(isChecked);
        }
    }
}
