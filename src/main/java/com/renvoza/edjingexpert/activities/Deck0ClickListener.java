/*
 * Reports a tap on deck 0's header to PlatineActivity.onDeckHeaderClicked. Deck1ClickListener does
 * the same for deck 1.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

class Deck0ClickListener implements android.view.View.OnClickListener {


    final PlatineActivity activity;
    Deck0ClickListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onDeckHeaderClicked(0);
    }
}
