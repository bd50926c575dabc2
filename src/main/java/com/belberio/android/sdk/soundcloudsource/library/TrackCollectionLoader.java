/*
 * Loads tracks for a query from a SoundCloud explore collection. convert pulls the track list out
 * of the collection. onLoaded tags the paged result with the library's source id and gives it to
 * onTracksByQueryResult on every registered listener.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.collection.SoundcloudExploreCollection;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

import java.util.List;

/**
 * Callback for tracks requests.
 */
class TrackCollectionLoader extends SoundcloudCallback<Track, SoundcloudTrack, SoundcloudExploreCollection<SoundcloudTrack>> {

    private final SoundcloudLibrary library;

    TrackCollectionLoader(SoundcloudLibrary library, PagedResult<Track> pagedResult, int requestId) {
        super(library, pagedResult, requestId);
        this.library = library;
    }

    @Override
    public void onLoaded() {
        PagedResult<Track> result = SoundcloudLibrary.copyWithSourceId(pagedResult, library.getId());
        for (ResultListener listener : library.listeners) {
            listener.onTracksByQueryResult(result);
        }
    }

    @Override
    public List<SoundcloudTrack> convert(SoundcloudExploreCollection<SoundcloudTrack> collection) {
        return collection.getTracks();
    }

    @Override
    protected boolean hasMore() {
        // Gives true only when getNext on the inherited result returns null.
        return result.getNext() == null;
    }
}
