package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudTrack;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * Fills the liked-tracks result of one user. On completion, every parent listener gets a copy carrying
 * the provider id.
 */
class UserFavoritesLoader extends ListItemCallback<Track, SoundcloudTrack> {
    final SoundcloudLibrary parent;

    UserFavoritesLoader(SoundcloudLibrary parent, PagedResult<Track> result, int offset) {
        super(parent, result, offset);
        this.parent = parent;
    }

    @Override public void onComplete() {
        PagedResult<Track> copied = SoundcloudLibrary.copyWithSourceId(pagedResult, parent.getId());
        for (ResultListener listener : parent.listeners) listener.onFavoritedTracksForUserResult(copied);
    }
}
