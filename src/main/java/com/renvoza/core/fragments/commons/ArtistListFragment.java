/*
 * Fills CollectionListFragment's hooks for artists: the artist layout and empty text, an
 * ArtistLibraryAdapter, and the source calls for one page. A null searchParameter asks for every
 * artist; otherwise it asks for the search results, and the listener passes on only results of the
 * matching kind.
 */
package com.renvoza.core.fragments.commons;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.adapters.collections.ArtistLibraryAdapter;
import com.sdk.android.djit.datamodels.Artist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

import java.util.List;

/**
 * The artists page of a source (all artists, or the artists found by a search).
 */
public class ArtistListFragment extends CollectionListFragment<Artist> {

    public static ArtistListFragment newInstance(int musicSourceId, String searchParameter,
            int paddingTop, int paddingSide) {
        return withArguments(new ArtistListFragment(), musicSourceId, searchParameter, paddingTop, paddingSide);
    }

    @Override
    protected int getLayout() {
        return LayoutIds.fragment_list_artists;
    }

    @Override
    protected String getEmptyText() {
        return getString(StringRes.fragment_all_artists_empty_view);
    }

    @Override
    protected QuickScrollArrayAdapter<?> createAdapter() {
        return new ArtistLibraryAdapter(getActivity(), musicSource);
    }

    /**
     * The cast holds because createAdapter always returns an ArtistLibraryAdapter.
     */
    @Override
    protected void addItems(List<Artist> items) {
        ((ArtistLibraryAdapter) adapter).addArtists(items);
    }

    /**
     * offset is the number of artists already loaded, so each call asks for the page that follows
     * them.
     */
    @Override
    protected PagedResult<Artist> request(int offset) {
        return searchParameter == null ? musicSource.getAllArtists(offset)
                : musicSource.searchArtists(searchParameter, offset);
    }

    @Override
    protected ResultListener createListener() {
        // The same source may deliver both kinds of artist results; each callback passes a result
        // to onLoaded only in its own mode, so a page never mixes all-artists and search results.
        return new ResultListener() {
            @Override
            public void onArtistsLoaded(PagedResult<Artist> result) {
                if (searchParameter == null) {
                    onLoaded(result);
                }
            }

            @Override
            public void onSearchArtistsLoaded(PagedResult<Artist> result) {
                if (searchParameter != null) {
                    onLoaded(result);
                }
            }
        };
    }
}
