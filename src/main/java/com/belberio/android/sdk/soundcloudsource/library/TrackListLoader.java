/*
 * Reports a loaded track list. After ListItemCallback has appended the page or set the failure
 * code, onComplete tags the paged result with the library's source id and passes it to
 * onTrackListLoaded on every registered listener.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

class TrackListLoader extends ListItemCallback<Track, SoundcloudTrack> {

    private final SoundcloudLibrary library;

    TrackListLoader(SoundcloudLibrary library, PagedResult<Track> pagedResult, int requestId) {
        super(library, pagedResult, requestId);
        this.library = library;
    }

    @Override
    public void onComplete() {
        PagedResult<Track> result = SoundcloudLibrary.copyWithSourceId(pagedResult, library.getId());
        for (ResultListener listener : library.listeners) {
            listener.onTrackListLoaded(result);
        }
    }
}
