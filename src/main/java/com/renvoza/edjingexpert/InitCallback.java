/*
 * Finishes startup once the library on source 0 reports all tracks loaded. It caches two sample
 * tracks, reloads the queue's saved tracks, then hands the application its session manager. Until
 * this runs, onActivityStopped in RenvozaApplication cannot stop a session.
 */
package com.renvoza.edjingexpert;

import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.library.media.cursor.TrackItem;
import com.renvoza.core.AppConfig;
import com.renvoza.core.util.SessionTimestamp;
import com.renvoza.core.deck.QueueManager;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

class InitCallback extends ResultListener {
    final RenvozaApplication application;

    InitCallback(RenvozaApplication app) {
        application = app;
    }

    @Override
    public void onAllTracksLoaded(PagedResult<Track> result) {
        MediaStoreLibrary library =
                (MediaStoreLibrary) AppConfig.getSdk().getSource(0);
        // add sample tracks
        List<TrackItem> sampleTracks = (List) AppConfig.loadSampleTracks(RenvozaApplication.getAppContext());
        // Samples are added only when at least two load; a null or shorter list adds none.
        if (sampleTracks != null && sampleTracks.size() >= 2) {
            library.addTrackToCache(sampleTracks.get(0));
            library.addTrackToCache(sampleTracks.get(1));
        }

        // Load saved tracks in Music Library
        QueueManager.getInstance().loadSavedTracks();
        application.sessionManager = SessionTimestamp.getInstance(application.getApplicationContext());
    }
}
