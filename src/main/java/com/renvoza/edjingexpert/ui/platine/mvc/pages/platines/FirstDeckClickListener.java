/*
 * On click, hides deck 0's reset button on the option bar container and resets deck 0's effects
 * through the container.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.view.View;

class FirstDeckClickListener implements View.OnClickListener {

    final CenterContainer container;

    FirstDeckClickListener(CenterContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.optionBarContainer.hideResetButton(0);
        container.resetDeckEffects(0);
    }
}
