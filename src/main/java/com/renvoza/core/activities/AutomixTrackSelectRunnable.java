/*
 * Posted work that switches the automix screen to a deck. It hides the overlay and points the
 * cover controller at the deck. Given a track, it makes it current in the transition controller
 * and loads its 600 by 600 cover through AutomixCoverTarget. It then sets the activity's current
 * track and reveals the spectrum view if it was invisible.
 */
package com.renvoza.core.activities;

import android.view.View;

import com.bumptech.glide.Glide;
import com.sdk.android.djit.datamodels.Track;

class AutomixTrackSelectRunnable implements Runnable {

    final AutomixActivity activity;
    final int deckId;
    final Track track;

    AutomixTrackSelectRunnable(AutomixActivity activity, int deckId, Track track) {
        this.activity = activity;
        this.deckId = deckId;
        this.track = track;
    }

    @Override
    public void run() {
        activity.setOverlayVisible(false, 0);

        activity.coverController.setDeck(deckId);

        // With a null track the deck still changes, and the cover view keeps its old image.
        if (track != null) {
            activity.transitionController.setCurrentTrack(track, deckId, true);
            Glide.with(activity.getApplicationContext()).load(track.getCover(600, 600)).asBitmap().into(new AutomixCoverTarget(activity));
        }

        activity.setCurrentTrack(deckId, 0);
        if (activity.spectrumView.getVisibility() == View.INVISIBLE) {
            activity.spectrumView.setVisibility(View.VISIBLE);
        }
    }

}
