package com.renvoza.core.activities;

import java.util.Random;

/**
 * The automix next track runnable.
 */
class AutomixNextTrackTask implements Runnable {
    final AutomixActivity activity;

    final int position;

    AutomixNextTrackTask(AutomixActivity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void run() {
        // Shuffle applies only at position 0 and with more than two tracks, so the nextInt bound
        // is at least 1. With 5 tracks the pick is 0, 1 or 2.
        if (activity.shuffleEnabled && position == 0 && activity.automixAdapter.getTrackCount() > 2) {
            // shuffle: select a random track instead of removing one
            int randomTrackPosition = new Random().nextInt(activity.automixAdapter.getTrackCount() - 2);
            activity.selectTrackAt(randomTrackPosition);
        } else {
            // Positions count from the end of the adapter. With 5 tracks, position 0 maps to index
            // 4.
            int reversed = (activity.automixAdapter.getTrackCount() - 1) - position;
            activity.automixAdapter.removeTrack(reversed, false);
            // load the next queued track on the other deck when no crossfade is running
            if (position == 0 && !activity.automixManager.isCrossfading()) {
                activity.automixManager.loadTrackOnDeck(activity.automixManager.getOtherDeck(),
                        activity.queueManager.peekAutomixTrack(),
                        false);
            }
        }
    }
}
