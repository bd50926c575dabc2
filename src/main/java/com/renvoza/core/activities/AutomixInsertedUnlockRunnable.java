package com.renvoza.core.activities;

class AutomixInsertedUnlockRunnable implements Runnable {

    final AutomixAdapterObserver observer;

    AutomixInsertedUnlockRunnable(AutomixAdapterObserver observer) {
        this.observer = observer;
    }

    @Override
    public void run() {
        // Runs 500 ms after onItemRangeInserted in AutomixAdapterObserver and unlocks unconditionally.
        observer.activity.recyclerView.lock(false);
    }

}
