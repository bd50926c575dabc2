/*
 * Reports the single trending category from an explore response. convert wraps the response's
 * trending category in a one-element list. onLoaded tags the paged result with the library's
 * source id and hands it to onGenresResult on every registered listener.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.renvoza.RenvozaExplore;
import com.belberio.android.sdk.soundcloudsource.library.model.renvoza.SoundcloudExploreCategory;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Genre;

import java.util.ArrayList;
import java.util.List;

/**
 * Listener for trending request.
 */
class TrendingCategoryLoader extends SoundcloudCallback<Genre, SoundcloudExploreCategory, RenvozaExplore> {

    private final SoundcloudLibrary library;

    TrendingCategoryLoader(SoundcloudLibrary library, PagedResult<Genre> pagedResult, int requestId) {
        super(library, pagedResult, requestId);
        this.library = library;
    }

    @Override
    public void onLoaded() {
        PagedResult<Genre> result = SoundcloudLibrary.copyWithSourceId(pagedResult, library.getId());

        for (ResultListener listener :
                library.listeners) {
            listener.onGenresResult(result);
        }
    }

    @Override
    public List<SoundcloudExploreCategory> convert(RenvozaExplore renvozaExplore) {
        // The total is fixed at 1 to match the one-element list built below, however many other
        // categories the response holds.
        pagedResult.setTotal(1);
        List<SoundcloudExploreCategory> trending = new ArrayList<>();
        trending.add(renvozaExplore.getTrendingCategory());

        return trending;
    }

    @Override
    protected boolean hasMore() {
        // Returns true for every response.
        return true;
    }
}
