package com.renvoza.core.activities;

class AutomixRemovedUnlockRunnable implements Runnable {

    final AutomixAdapterObserver observer;

    AutomixRemovedUnlockRunnable(AutomixAdapterObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        // Runs 500 ms after onItemRangeRemoved in AutomixAdapterObserver and unlocks unconditionally.
        observer.activity.recyclerView.lock(false);
    }

}
