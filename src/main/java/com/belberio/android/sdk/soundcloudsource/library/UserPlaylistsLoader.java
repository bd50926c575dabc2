package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudPlaylist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * Fills the playlists result of one user. On completion, every parent listener gets a copy carrying
 * the provider id.
 */
class UserPlaylistsLoader extends ListItemCallback<Playlist, SoundcloudPlaylist> {
    final SoundcloudLibrary parent;

    UserPlaylistsLoader(SoundcloudLibrary parent, PagedResult<Playlist> result, int offset) {
        super(parent, result, offset);
        this.parent = parent;
    }

    @Override public void onComplete() {
        PagedResult<Playlist> copied = SoundcloudLibrary.copyWithSourceId(pagedResult, parent.getId());
        for (ResultListener listener : parent.listeners) listener.onPlaylistsForUserResult(copied);
    }
}
