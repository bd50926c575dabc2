package com.renvoza.edjingexpert.activities;

/**
 * Enables two ratio-sync views together. index and otherIndex are deck indices and may be equal.
 */
class EnableBpmRunnable implements Runnable {

    /* Fields */ 
    final PlatineActivity activity;
    final int index;
    final int otherIndex;

    EnableBpmRunnable(PlatineActivity activity, int index, int otherIndex) {
        this.activity = activity;
        this.index = index;
        this.otherIndex = otherIndex;
    }

    @Override
    public void run() {
        activity.ratioSyncViews[index].setIsEnable(true);
        activity.ratioSyncViews[otherIndex].setIsEnable(true);
    }

}
