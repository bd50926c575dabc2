/*
 * Reports one playlist fetched by id. After SingleItemCallback has stored it or set the failure
 * code, onComplete tags the paged result with the library's source id and passes it to
 * onPlaylistForIdLoaded on every registered listener.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.soundcloud.SoundcloudPlaylist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

class SinglePlaylistLoader extends SingleItemCallback<Playlist, SoundcloudPlaylist> {

    private final SoundcloudLibrary library;

    SinglePlaylistLoader(SoundcloudLibrary library, PagedResult<Playlist> result, int requestId) {
        super(library, result, requestId);
        this.library = library;
    }

    @Override
    public void onComplete() {
        PagedResult<Playlist> result = SoundcloudLibrary.copyWithSourceId(pagedResult, library.getId());
        for (ResultListener listener : library.listeners) {
            listener.onPlaylistForIdLoaded(result);
        }
    }
}
