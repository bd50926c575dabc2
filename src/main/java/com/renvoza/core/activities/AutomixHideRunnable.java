/*
 * Posted work that hides the activity overlay through setOverlayVisible(false, 0);
 * AutomixShowRunnable is its counterpart.
 */
package com.renvoza.core.activities;

class AutomixHideRunnable implements Runnable {

    final AutomixActivity activity;

    AutomixHideRunnable(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setOverlayVisible(false, 0);
    }

}
