/*
 * Shows one deck's computed BPM, scaled by that deck's pitch, on its ratio-sync view and marks the
 * value as computed.
 */
package com.renvoza.edjingexpert.activities;

class BpmComputeRunnable implements Runnable {

    /* Fields */ 
    final PlatineActivity activity;
    final int index;
    final float bpm;

    BpmComputeRunnable(PlatineActivity activity, int index, float bpm) {
        this.activity = activity;
        this.index = index;
        this.bpm = bpm;
    }

    @Override
    public void run() {
        // Pitch is read when the runnable runs, not when it was built; bpm 120 with pitch 1.05
        // shows 126.
        activity.ratioSyncViews[index].setBpm(bpm * activity.deckControllers[index].getPitch());
        activity.ratioSyncViews[index].setIsComputeBpm(true);
    }

}
