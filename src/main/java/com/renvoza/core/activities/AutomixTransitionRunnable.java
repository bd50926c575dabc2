/*
 * Posted work that starts a crossfade to a track on a deck. It hides the overlay, starts the
 * spectrum's transition animation with the manager's transition time, and turns off the list's
 * action events. It then hands the track to the cover and transition controllers.
 */
package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Track;

class AutomixTransitionRunnable implements Runnable {

    final AutomixActivity activity;
    final Track track;
    final int deckId;

    AutomixTransitionRunnable(AutomixActivity activity, Track track, int deckId) {
        this.activity = activity;
        this.track = track;
        this.deckId = deckId;
    }

    @Override
    public void run() {
        activity.setOverlayVisible(false, 0);

        activity.spectrumView.onAutomixSpectrumTransitionStarted(
                activity.automixManager.getTransitionTime());
        // Action events stay off until the toggler's onDragEnd runs, because the toggler keeps no
        // count.
        activity.eventToggler.onDragStart();

        activity.coverController.setTransitionTrack(track);

        // The duration is set before setTransitionTrack, so the scroll it starts uses 200.
        activity.transitionController.setDurationStartAnimation(200);
        activity.transitionController.setTransitionTrack(track, deckId, true);
    }

}
