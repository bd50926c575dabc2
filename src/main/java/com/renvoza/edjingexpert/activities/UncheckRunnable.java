/*
 * Sets one deck's play button to unchecked; index must be a valid deck index.
 */
package com.renvoza.edjingexpert.activities;

class UncheckRunnable implements Runnable {

  /* Fields */ 
    final PlatineActivity activity;
    final int index;

    UncheckRunnable(PlatineActivity activity, int index) {
        this.activity = activity;
        this.index = index;
    }

    @Override
    public void run() {
        // Only the button changes; deck playback is not touched.
        this.activity.deckPlayButtons[index].setChecked(false);
    }
}
