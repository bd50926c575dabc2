/*
 * Callback for loading a single VimeoChannel as a Playlist. The base class appends the channel to
 * the PagedResult at the page index. notifyListeners then hands every listener of the owning
 * VimeoProvider the result tagged with that provider's id, through onPlaylistForIdLoaded.
 */
package com.belberio.android.sdk.vimeosource.library;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoChannel;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

class PlaylistLoadCallback extends BaseLoadCallback<Playlist, VimeoChannel> {

    /* Attributes */
    final VimeoProvider owner;
    
    /* Constructor */
    PlaylistLoadCallback(final VimeoProvider owner,
                   final PagedResult<Playlist> pagedResult,
                   final int pageIndex)
    {
        super(owner, pagedResult, pageIndex);
        this.owner = owner;
    }

    @Override
    public void notifyListeners()
    {
        // Built once per response and shared by all listeners in the loop below.
        final PagedResult<Playlist> wrappedList = VimeoProvider.copyWithSourceId(pagedResult, owner.getId());
        for (final ResultListener resultListener : owner.listeners)
        {
            resultListener.onPlaylistForIdLoaded(wrappedList);
        }
    }
}
