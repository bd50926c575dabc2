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
    public void onTrackLoaded(int deckId, String title, String artist, String coverUrl, double duration, String dataId, boolean playing, boolean offline) {
        // The cover changes only for this deck's id, and only for an offline track.
        if (vinylView.deckId == deckId && offline) {
            vinylView.setCoverUrl(coverUrl);
        }
    }
}
