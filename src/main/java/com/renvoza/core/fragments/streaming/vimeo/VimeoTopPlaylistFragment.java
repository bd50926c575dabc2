/*
 * Lists a Vimeo provider's followed playlists, a page at a time. onCreate resolves the source and
 * a listener that passes playlist results to onPlaylistsLoaded. onCreateView sets up the list and,
 * only when the source is an AbstractDataProvider, registers the listener and loads from offset
 * zero. Each accepted result replaces the adapter contents with the whole list. Scrolling near the
 * end asks for more, from loadedCount, while hasMore is set.
 */
package com.renvoza.core.fragments.streaming.vimeo;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.renvoza.core.adapters.collections.PlaylistLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.datamodels.Playlist;

public class VimeoTopPlaylistFragment extends ScrollingFragment {

    /**
     * Registered before each request and unregistered after each playlist result.
     */
    protected ResultListener sourceListener;

    protected PlaylistLibraryAdapter playlistAdapter;
    protected MusicSource musicSource;

    protected boolean hasMore;
    /**
     * Offset for the next request, equal to the size of the last accepted result list.
     */
    protected int loadedCount = 0;

    /**
     * The source key differs from the one TrendingTracksFragment uses, so each fragment needs its
     * own factory.
     */
    public static VimeoTopPlaylistFragment newInstance(int musicSourceType, int paddingTop,
            int paddingSide) {
        VimeoTopPlaylistFragment fragment = new VimeoTopPlaylistFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("VimeoTopPlaylistFragment.Args.ARG_MUSIC_SOURCE", musicSourceType);
        bundle.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        bundle.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        // Throws when the fragment was not created through newInstance.
        if (!arguments.containsKey("VimeoTopPlaylistFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException(
                    "Missing arg, music source not found. Please use newInstance()");
        }
        int musicSourceType = arguments.getInt("VimeoTopPlaylistFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = com.belberio.android.sdk.mediasource.SourceManager.getInstance()
                .getSource(musicSourceType);

        sourceListener = new ResultListener() {

            @Override
            public void onPlaylistsResult(PagedResult<Playlist> result) {
                onPlaylistsLoaded(result);
                // Unregistering after each result means later results are not delivered here until
                // loadNextPlaylists registers again.
                musicSource.unregister(sourceListener);
            }

        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        Context context = getActivity()
                .getApplicationContext();
        View view = inflater.inflate(LayoutIds.fragment_list_playlists, container, false);
        setupEmptyView(view, this.getString(StringRes.fragment_list_playlists_empty_view));

        playlistAdapter = new PlaylistLibraryAdapter(context, musicSource);

        View empty = view.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) view.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) view.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = view.findViewById(ViewIds.list_fast_scroll);

        listView.setEmptyView(empty);
        listView.setAdapter(playlistAdapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        quickScroll.init(4, listView, playlistAdapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // For other sources, nothing is requested, the list stays empty and hasMore stays false.
        if (musicSource instanceof AbstractDataProvider) {
            musicSource.register(sourceListener);
            onPlaylistsLoaded(this.loadNextPlaylists());
        }

        return view;
    }

    /**
     * Accepted results replace everything shown. For example, a 20-item list with a total of 50
     * shows 20 playlists, sets loadedCount to 20 and sets hasMore. Error results keep the current
     * items but still go to handleStatus.
     */
    protected void onPlaylistsLoaded(PagedResult<Playlist> result) {
        if (result.getResultCode() != STATUS_ERROR) {
            playlistAdapter.clear();
            playlistAdapter.addPlaylists(result.getResultList());
            playlistAdapter.notifyDataSetChanged();

            loadedCount = result.getResultList().size();
            hasMore = result.getTotal() != result.getResultList().size();
        }
        handleStatus(result.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == SCROLL_STATE_IDLE) {
            // Fast-scroll mode is on only while the list is at rest.
            playlistAdapter.setFastScroll(true);
            playlistAdapter.notifyDataSetChanged();
        } else {
            playlistAdapter.setFastScroll(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // With 30 items and 8 visible, this fires once the last visible position reaches 22. Each
        // qualifying scroll event sends a request from the same offset until a result updates
        // loadedCount.
        if (hasMore && totalItemCount >= visibleItemCount
                && view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
            onPlaylistsLoaded(this.loadNextPlaylists());
        }
    }

    private PagedResult<Playlist> loadNextPlaylists() {
        // Registers before the request, because the listener removed itself after the previous
        // result.
        musicSource.register(sourceListener);
        return ((VimeoProvider) musicSource).getFollowedPlaylists(loadedCount);
    }
}
