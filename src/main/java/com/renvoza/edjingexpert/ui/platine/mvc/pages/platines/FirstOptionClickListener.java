/*
 * On click, tells the container's BPM edit callback that index 0 was chosen;
 * SecondOptionClickListener does the same for 1.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import android.view.View;

class FirstOptionClickListener implements View.OnClickListener {

    final CenterContainer container;

    FirstOptionClickListener(CenterContainer container) {
        this.container = container;
    }

    @Override
    public void onClick(View v) {
        container.editBpmListener.onIndexChanged(0);
    }
}
