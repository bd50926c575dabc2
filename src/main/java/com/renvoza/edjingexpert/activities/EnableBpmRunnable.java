package com.renvoza.edjingexpert.activities;

/**
 * Enables two ratio-sync views together. i and j are deck indices and may be equal.
 */
class EnableBpmRunnable implements Runnable {

    /* Fields */ 
    final PlatineActivity activity;
    final int index;
    final int otherIndex;

    EnableBpmRunnable(PlatineActivity activity, int i, int j) {
        this.activity = activity;
        this.index = i;
        this.otherIndex = j;
    }

    @Override
    public void run() {
        activity.ratioSyncViews[index].setIsEnable(true);
        activity.ratioSyncViews[otherIndex].setIsEnable(true);
    }

}
