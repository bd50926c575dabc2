/*
 * Callback for pages of the current user's videos. The base class merges each VimeoVideo page into
 * a PagedResult of Track. notifyListeners then hands every listener of the owning VimeoProvider
 * the result tagged with that provider's id, through onTracksForMeResult.
 */
package com.belberio.android.sdk.vimeosource.library;

import com.belberio.android.sdk.vimeosource.library.model.vimeo.VimeoVideo;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

class UserTracksCallback extends BaseSearchCallback<Track, VimeoVideo> {

    /* Attributes */
    final VimeoProvider owner;
    
    /* Constructor */
    UserTracksCallback(final VimeoProvider owner,
                   final PagedResult<Track> pagedResult,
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
        final PagedResult<Track> wrappedList = VimeoProvider.copyWithSourceId(pagedResult, owner.getId());
        for (final ResultListener resultListener : owner.listeners)
        {
            resultListener.onTracksForMeResult(wrappedList);
        }
    }
}
