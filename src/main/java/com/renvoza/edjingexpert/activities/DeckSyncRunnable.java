/*
 * On tablets only, refreshes the deck view in the tablet header that matches the controller's
 * deck; on phones the run does nothing.
 */
package com.renvoza.edjingexpert.activities;

import com.belberio.android.sdk.soundsystem.library.SSDeckController;

class DeckSyncRunnable implements Runnable {

  /* Fields */ 
    final PlatineActivity activity;
    final SSDeckController controller;

    DeckSyncRunnable(PlatineActivity activity, SSDeckController controller) {
        this.activity = activity;
        this.controller = controller;
    }

    @Override
    public void run() {
        if (activity.isTablet) {
            // The deck identifier is used directly as an array index, so it must be within
            // tabletHeaders.
            activity.tabletHeaders[controller.getDeckIdentifier()].deckView.refresh();
        }
    }
}
