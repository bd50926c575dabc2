/*
 * Reports a tap on deck 1's header to PlatineActivity.onDeckHeaderClicked. It is the counterpart
 * of Deck0ClickListener.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

class Deck1ClickListener implements android.view.View.OnClickListener {


    final PlatineActivity activity;
    Deck1ClickListener(PlatineActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onClick(View v) {
            activity.onDeckHeaderClicked(1);

    }
}
