/*
 * Drives both decks from the play/pause toggle. Unchecking pauses both decks, saves whether the
 * other deck was playing and whether a crossfade was running, and suspends that crossfade.
 * Checking plays the next deck, then restores the other deck and the crossfade from those saved
 * flags. The playback notification is updated in both cases.
 */
package com.renvoza.core.activities;

import android.widget.CompoundButton;

import com.renvoza.core.services.PlaybackService;

/**
 * The on checked change listener for the play/pause toggle view.
 */
class PlaybackCheckedListener implements CompoundButton.OnCheckedChangeListener {
    final AutomixActivity activity;

    /**
     * Both flags stay false until the first pause, so checking before any uncheck only plays the
     * next deck.
     */
    private boolean wasPlaying;

    private boolean wasCrossfading;

    PlaybackCheckedListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (!isChecked) {
            wasPlaying =
                    activity.decks[activity.automixManager.getOtherDeck()].getIsPlaying();
            wasCrossfading = activity.automixManager.isCrossfading();
            activity.decks[activity.automixManager.getNextDeck()].pause();
            activity.decks[activity.automixManager.getOtherDeck()].pause();
            if (wasCrossfading) {
                activity.automixManager.suspendCrossfade();
            }
        } else {
            activity.decks[activity.automixManager.getNextDeck()].play();
            if (wasPlaying) {
                activity.decks[activity.automixManager.getOtherDeck()].play();
            }
            // wasCrossfading holds the crossfade state captured at pause.
            if (wasCrossfading) {
                activity.automixManager.resumeCrossfade();
            }
        }
        PlaybackService.updateNotification(activity.getApplicationContext());
    }
}
