package com.renvoza.core.fragments.commons;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.adapters.collections.PlaylistLibraryAdapter;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

import java.util.List;

/**
 * The playlists page of a source (all playlists, or the playlists found by a search).
 */
public class PlaylistListFragment extends CollectionListFragment<Playlist> {

    public static PlaylistListFragment newInstance(int musicSourceId, String searchParameter,
            int paddingTop, int paddingSide) {
        return withArguments(new PlaylistListFragment(), musicSourceId, searchParameter, paddingTop, paddingSide);
    }

    @Override
    protected int getLayout() {
        return LayoutIds.fragment_list_playlists;
    }

    @Override
    protected String getEmptyText() {
        return getString(StringRes.fragment_list_playlists_empty_view);
    }

    @Override
    protected QuickScrollArrayAdapter<?> createAdapter() {
        return new PlaylistLibraryAdapter(getActivity(), musicSource);
    }

    @Override
    protected void addItems(List<Playlist> items) {
        ((PlaylistLibraryAdapter) adapter).addPlaylists(items);
    }

    @Override
    protected PagedResult<Playlist> request(int offset) {
        return searchParameter == null ? musicSource.getAllPlaylists(offset)
                : musicSource.searchPlaylists(searchParameter, offset);
    }

    @Override
    protected ResultListener createListener() {
        return new ResultListener() {
            @Override
            public void onAllPlaylistsLoaded(PagedResult<Playlist> result) {
                if (searchParameter == null) {
                    onLoaded(result);
                }
            }

            @Override
            public void onSearchPlaylistsLoaded(PagedResult<Playlist> result) {
                if (searchParameter != null) {
                    onLoaded(result);
                }
            }
        };
    }
}
