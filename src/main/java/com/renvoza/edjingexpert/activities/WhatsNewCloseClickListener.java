/*
 * Close button handler that calls onBackPressed, so the close button behaves the same as the back
 * key on this screen.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

class WhatsNewCloseClickListener implements View.OnClickListener {

    final WhatsNewActivity activity;

    WhatsNewCloseClickListener(WhatsNewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.onBackPressed();
    }
}
