/*
 * On click, hides deck 1's reset button on the option bar container and resets deck 1's effects
 * through the container.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.view.View;

class SecondDeckClickListener implements View.OnClickListener {

    final CenterContainer container;

    SecondDeckClickListener(CenterContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.optionBarContainer.hideResetButton(1);
        container.resetDeckEffects(1);
    }
}
