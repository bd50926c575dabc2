package com.renvoza.edjingexpert.ui.platine.customviews;

import android.content.Context;

import com.renvoza.core.receivers.PlaybackNotifier;

class VinylCoverReceiver extends PlaybackNotifier {
    final VinylView vinylView;

    VinylCoverReceiver(VinylView owner, Context context) {
        super(context);
        vinylView = owner;
    }

    @Override
    public void onTrackLoaded(int deckID, String title, String artist, String coverURL, double bpm, String key, boolean isMasterTempo, boolean isLoopActive) {
        // The cover changes only for this deck's id, and only when isLoopActive is true.
        if (vinylView.deckId == deckID && isLoopActive) {
            vinylView.setCoverUrl(coverURL);
        }
    }
}
