/*
 * On click, tells the container's BPM edit callback that index 1 was chosen; it mirrors
 * FirstOptionClickListener.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.view.View;

class SecondOptionClickListener implements View.OnClickListener {

    final CenterContainer container;

    SecondOptionClickListener(CenterContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.editBpmListener.onIndexChanged(1);
    }
}
