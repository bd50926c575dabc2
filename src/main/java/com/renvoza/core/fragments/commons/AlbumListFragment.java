/*
 * Fills CollectionListFragment's hooks for albums: the album layout and empty text, an
 * AlbumLibraryAdapter, and the source calls for one page. A null searchParameter asks for every
 * album; otherwise it asks for the search results, and the listener passes on only results of the
 * matching kind.
 */
package com.renvoza.core.fragments.commons;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.adapters.collections.AlbumLibraryAdapter;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

import java.util.List;

/**
 * The albums page of a source (all albums, or the albums found by a search).
 */
public class AlbumListFragment extends CollectionListFragment<Album> {

    public static AlbumListFragment newInstance(int musicSourceId, String searchParameter,
            int paddingTop, int paddingSide) {
        return withArguments(new AlbumListFragment(), musicSourceId, searchParameter, paddingTop, paddingSide);
    }

    @Override
    protected int getLayout() {
        return LayoutIds.fragment_list_albums;
    }

    @Override
    protected String getEmptyText() {
        return getString(StringRes.fragment_all_albums_empty_view);
    }

    @Override
    protected QuickScrollArrayAdapter<?> createAdapter() {
        return new AlbumLibraryAdapter(getActivity(), musicSource);
    }

    /**
     * The cast holds because createAdapter always returns an AlbumLibraryAdapter.
     */
    @Override
    protected void addItems(List<Album> items) {
        ((AlbumLibraryAdapter) adapter).addAlbums(items);
    }

    /**
     * offset is the number of albums already loaded, so each call asks for the page that follows
     * them.
     */
    @Override
    protected PagedResult<Album> request(int offset) {
        return searchParameter == null ? musicSource.getAllAlbums(offset)
                : musicSource.searchAlbums(searchParameter, offset);
    }

    @Override
    protected ResultListener createListener() {
        // The same source may deliver both kinds of album results; each callback passes a result
        // to onLoaded only in its own mode, so a page never mixes all-albums and search results.
        return new ResultListener() {
            @Override
            public void onAlbumsLoaded(PagedResult<Album> result) {
                if (searchParameter == null) {
                    onLoaded(result);
                }
            }

            @Override
            public void onSearchAlbumsLoaded(PagedResult<Album> result) {
                if (searchParameter != null) {
                    onLoaded(result);
                }
            }
        };
    }
}
