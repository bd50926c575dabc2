package com.renvoza.core.activities;

import java.util.Random;

/**
 * The manual next track runnable.
 */
class AutomixSkipTask implements Runnable {
    final AutomixActivity activity;

    final int position;

    final int count;

    AutomixSkipTask(AutomixActivity activity, int position, int count) {
        this.activity = activity;
        this.position = position;
        this.count = count;
    }

    @Override
    public void run() {
        // Shuffle applies only at position 0 and with more than two tracks, so the nextInt bound
        // stays positive. With 4 tracks the pick is 0 or 1.
        if (activity.shuffleEnabled && position == 0 && activity.automixAdapter.getTrackCount() > 2) {
            // shuffle: select a random track instead of removing tracks
            int randomTrackPosition = new Random().nextInt(activity.automixAdapter.getTrackCount() - 2);
            activity.selectTrackAt(randomTrackPosition);
        } else {
            int reversed = (activity.automixAdapter.getTrackCount() - 1) - position;
            // The start moves back so that the range of count tracks ends at the reversed index.
            // With 6 tracks, position 0 and count 2, the start is 4 and indices 4 and 5 go.
            reversed -= (count - 1);
            activity.automixAdapter.removeTracks(reversed, count, false);
            // load the next queued track on the other deck when no crossfade is running
            if (position == 0 && !activity.automixManager.isCrossfading()) {
                activity.automixManager.loadTrackOnDeck(activity.automixManager.getOtherDeck(),
                        activity.queueManager.peekAutomixTrack(),
                        false);
            }
        }
    }
}
