/*
 * Sets one deck's ratio-sync BPM display to the given value exactly, without the pitch scaling
 * used by BpmComputeRunnable.
 */
package com.renvoza.edjingexpert.activities;

class SetBpmRunnable implements Runnable {

    /* Fields */ 
    final PlatineActivity activity;
    final int index;
    final float bpm;

    SetBpmRunnable(PlatineActivity activity, int index, float bpm) {
        this.activity = activity;
        this.index = index;
        this.bpm = bpm;
    }

    @Override
    public void run() {
        activity.ratioSyncViews[index].setBpm(bpm);
    }
}
