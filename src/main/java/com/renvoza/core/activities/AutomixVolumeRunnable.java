package com.renvoza.core.activities;

class AutomixVolumeRunnable implements Runnable {

    final AutomixActivity activity;
    final float volume;

    AutomixVolumeRunnable(AutomixActivity activity, float volume) {
        this.activity = activity;
        this.volume = volume;
    }

    @Override
    public void run() {
        // Forwards the volume captured at construction to the cover controller.
        activity.coverController.setTransitionScale(volume);
    }

}
