/*
 * Reapplies saved sync flags to both ratio/sync views, index 0 to deck 0 and index 1 to deck 1.
 * syncStates needs at least two entries.
 */
package com.renvoza.edjingexpert.activities;

class SyncRestoreRunnable implements Runnable {


    final PlatineActivity activity;
    final boolean[] syncStates;
    SyncRestoreRunnable(PlatineActivity activity,boolean[] syncStates) {
        this.activity = activity;
        this.syncStates = syncStates;
    }

    @Override
    public void run() {
        activity.ratioSyncViews[1].setIsSync(syncStates[1]);
        activity.ratioSyncViews[0].setIsSync(syncStates[0]);
    }
}
