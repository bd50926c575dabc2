/*
 * Posted work that shows the activity overlay through setOverlayVisible(true, 200), the
 * counterpart of AutomixHideRunnable.
 */
package com.renvoza.core.activities;

class AutomixShowRunnable implements Runnable {

    final AutomixActivity activity;

    AutomixShowRunnable(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.setOverlayVisible(true, 200);
    }

}
