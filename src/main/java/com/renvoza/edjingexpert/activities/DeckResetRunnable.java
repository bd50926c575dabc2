/*
 * Returns one deck to its empty state. It resets the deck controller, turns off ratio/sync and BPM
 * computation, disables the play button and hides the deck's spectrum. Tablets hide the sliding
 * header. Smartphones deactivate and disable the open-menu button, reset the deck view and show
 * the deck's default menu page. This undoes what TrackLoadReceiver enables when a track loads.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

class DeckResetRunnable implements Runnable {


    final PlatineActivity activity;
    private int deckIndex;

    DeckResetRunnable(PlatineActivity activity,int deckIndex) {
        this.activity = activity;
        this.deckIndex = deckIndex;
    }

    @Override
    public void run() {
        // Deck reset
        activity.deckControllers[deckIndex].reset();
        // Ratio/Sync reset
        activity.ratioSyncViews[deckIndex].setIsEnable(false);
        activity.ratioSyncViews[deckIndex].setIsComputeBpm(false);
        // Headers
        activity.deckPlayButtons[deckIndex].setEnabled(false);
        if (activity.isTablet) {
            // Sliding header
            activity.tabletHeaders[deckIndex].setVisibility(View.GONE);
        } else {
            // Smartphones
            activity.openMenuButtons[deckIndex].setIsActive(false);
            activity.openMenuButtons[deckIndex].setEnabled(false);
            activity.deckViews[deckIndex].resetView();
            activity.menuPages[deckIndex].setCurrentPage(activity.defaultMenus[deckIndex]);
        }
        activity.centerContainer.hideSpectrum(deckIndex);
    }
}
