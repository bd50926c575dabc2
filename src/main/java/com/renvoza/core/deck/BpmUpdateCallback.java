/*
 * Once the library reports all tracks loaded, tells its DeckManager to reapply stored BPM values
 * to the local tracks.
 */
package com.renvoza.core.deck;

import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

class BpmUpdateCallback extends ResultListener {
    final DeckManager owner;

    BpmUpdateCallback(DeckManager owner) {
        this.owner = owner;
    }

    @Override
    public void onAllTracksLoaded(PagedResult<Track> tracks) {
        // The passed page is ignored; applyBpmToAllTracks fetches the tracks itself.
        owner.applyBpmToAllTracks();
    }
}
