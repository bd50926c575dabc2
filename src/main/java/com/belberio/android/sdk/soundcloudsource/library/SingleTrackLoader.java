/*
 * Reports one track fetched by id. After SingleItemCallback has stored it or set the failure code,
 * onComplete tags the paged result with the library's source id and passes it to
 * onTrackForIdLoaded on every registered listener.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * Listener for track requests.
 */
class SingleTrackLoader extends SingleItemCallback<Track, SoundcloudTrack> {

    private final SoundcloudLibrary library;

    SingleTrackLoader(SoundcloudLibrary library, PagedResult<Track> result, int requestId) {
        super(library, result, requestId);
        this.library = library;
    }

    @Override
    public void onComplete() {
        PagedResult<Track> result = SoundcloudLibrary.copyWithSourceId(pagedResult, library.getId());
        for (ResultListener listener : library.listeners) {
            listener.onTrackForIdLoaded(result);
        }
    }
}
