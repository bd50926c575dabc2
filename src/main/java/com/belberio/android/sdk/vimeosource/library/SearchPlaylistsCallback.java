/*
 * Callback for pages of channel search results. The base class merges each VimeoChannel page into
 * a PagedResult of Playlist. notifyListeners then hands every listener of the owning VimeoProvider
 * the result tagged with that provider's id, through onPlaylistsResult.
 */
package com.belberio.android.sdk.vimeosource.library;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoChannel;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

class SearchPlaylistsCallback extends BaseSearchCallback<Playlist, VimeoChannel> {

    /* Attributes */
    final VimeoProvider owner;
    
    /* Constructor */
    SearchPlaylistsCallback(final VimeoProvider owner,
                   final PagedResult<Playlist> pagedResult,
                   final int pageIndex,
                   final int perPage)
    {
        super(owner, pagedResult, pageIndex, perPage);
        this.owner = owner;
    }

    @Override
    public void notifyListeners()
    {
        // Built once per response and shared by every listener, on both the success and the
        // failure path.
        final PagedResult<Playlist> wrappedList = VimeoProvider.copyWithSourceId(pagedResult, owner.getId());
        for (final ResultListener resultListener : owner.listeners)
        {
            resultListener.onPlaylistsResult(wrappedList);
        }
    }
}
