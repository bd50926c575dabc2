/*
 * Delivers explore categories to the library's listeners. It overrides the SoundcloudCallback
 * hooks: convert takes the category list out of a RenvozaExplore response, and onLoaded tags the
 * paged result with the library's source id and hands it to onGenresLoaded on every registered
 * ResultListener.
 */
package com.belberio.android.sdk.soundcloudsource.library;

import com.belberio.android.sdk.soundcloudsource.library.model.renvoza.RenvozaExplore;
import com.belberio.android.sdk.soundcloudsource.library.model.renvoza.SoundcloudExploreCategory;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Genre;

import java.util.List;

/**
 * Callback for categories requests.
 */
class CategoriesLoader extends SoundcloudCallback<Genre, SoundcloudExploreCategory, RenvozaExplore> {

    private final SoundcloudLibrary library;

    CategoriesLoader(SoundcloudLibrary library, PagedResult<Genre> pagedResult, int requestId) {
        super(library, pagedResult, requestId);
        this.library = library;
    }

    @Override
    public void onLoaded() {
        // The result is built once here, and every listener receives that same object.
        PagedResult<Genre> result = SoundcloudLibrary.copyWithSourceId(pagedResult, library.getId());
        for (ResultListener listener : library.listeners) {
            listener.onGenresLoaded(result);
        }
    }

    @Override
    public List<SoundcloudExploreCategory> convert(RenvozaExplore exploreList) {
        return exploreList.getCategories();
    }

    @Override
    protected boolean hasMore() {
        // Answers true for every response, whatever the explore payload holds.
        return true;
    }
}
