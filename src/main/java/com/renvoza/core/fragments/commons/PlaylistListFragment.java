/*
 * Fills CollectionListFragment's hooks for playlists, the same way the album and artist pages do,
 * and also reloads the list from offset 0 on delete and rename broadcasts. Both receivers are
 * registered on the application context in onCreateView and unregistered in onDestroyView, so they
 * live only as long as the view. A reload empties the adapter, so onLoaded treats the whole fresh
 * result as new.
 */
package com.renvoza.core.fragments.commons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.adapters.collections.PlaylistLibraryAdapter;
import com.renvoza.core.ui.dialogs.DeletePlaylistReceiver;
import com.renvoza.core.ui.dialogs.EditPlaylistNameReceiver;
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

    // A delete or a rename on a playlist's page reloads the list; the multi-source playlists page
    // follows the same two broadcasts.
    private final DeletePlaylistReceiver playlistDeletedListener = new DeletePlaylistReceiver() {
        @Override
        protected void onPlaylistDeleted(long playlistId) {
            // The playlist id is not used; any deletion reloads the whole list.
            reload();
        }
    };

    /**
     * Like the delete receiver, it ignores the id and new name and reloads everything.
     */
    private final EditPlaylistNameReceiver playlistRenamedListener = new EditPlaylistNameReceiver() {
        @Override
        protected void onPlaylistNameEdited(long playlistId, String newName) {
            reload();
        }
    };

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Registered before super.onCreateView, which requests the first page, so a broadcast can
        // only trigger a reload while the view exists.
        DeletePlaylistReceiver.register(getActivity().getApplicationContext(), playlistDeletedListener);
        EditPlaylistNameReceiver.register(getActivity().getApplicationContext(), playlistRenamedListener);
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroyView() {
        // Uses the application context again so the unregister matches the context used for
        // register.
        DeletePlaylistReceiver.unregister(getActivity().getApplicationContext(), playlistDeletedListener);
        EditPlaylistNameReceiver.unregister(getActivity().getApplicationContext(), playlistRenamedListener);
        super.onDestroyView();
    }

    /**
     * Clearing first drops the adapter count to 0, so onLoaded appends the full fresh list and
     * resets offset and hasMore from it.
     */
    private void reload() {
        adapter.clear();
        onLoaded(request(0));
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

    /**
     * The cast holds because createAdapter always returns a PlaylistLibraryAdapter.
     */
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
        // Each callback passes a result to onLoaded only in its own mode, all playlists or search,
        // so a page never mixes the two.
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
