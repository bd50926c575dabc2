package com.renvoza.core.activities;

class AutomixVolumeRunnable implements Runnable {

    final AutomixActivity activity;
    final float progress;

    AutomixVolumeRunnable(AutomixActivity activity, float progress) {
        this.activity = activity;
        this.progress = progress;
    }

    @Override
    public void run() {
        // Forwards the crossfade progress captured at construction to the cover controller.
        activity.coverController.setTransitionScale(progress);
    }

}
