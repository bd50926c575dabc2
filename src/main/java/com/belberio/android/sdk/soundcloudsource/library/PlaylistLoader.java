/*
 * Reports playlist search results. After ListItemCallback has appended the page or set the failure
 * code, onComplete tags the paged result with the library's source id and hands it to
 * onSearchPlaylistsLoaded on every registered listener.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudPlaylist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

class PlaylistLoader extends ListItemCallback<Playlist, SoundcloudPlaylist> {

    private final SoundcloudLibrary library;

    PlaylistLoader(SoundcloudLibrary library, PagedResult<Playlist> pagedResult, int requestId) {
        super(library, pagedResult, requestId);
        this.library = library;
    }

    @Override
    public void onComplete() {
        PagedResult<Playlist> result = SoundcloudLibrary.copyWithSourceId(pagedResult, library.getId());
        for (ResultListener listener : library.listeners) {
            listener.onSearchPlaylistsLoaded(result);
        }
    }
}
