/*
 * Delayed task for the loading screen that opens the main screen with the flag set to false.
 */
package com.renvoza.edjingexpert.activities;

class LoadingDelayRunnable implements Runnable {

    final LoadingActivity activity;

    LoadingDelayRunnable(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.startMain(false);
    }
}
