/*
 * Lists the user's favourite playlists from a Deezer source in a quick-scroll list. The source id
 * and paddings travel in the arguments, and onCreate turns the id into a MusicSource and builds a
 * listener that removes itself once it has fired. When the source is a DeezerSource, onCreateView
 * registers that listener and requests playlists from offset loadedCount. The request's return
 * value and the listener callback both feed appendResults, which adds only the tail of the result
 * list past what the adapter already shows.
 */
package com.renvoza.core.fragments.streaming.deezer;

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
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.collections.PlaylistLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

public class DeezerRecommendationPlaylistsFragment extends ScrollingFragment implements
        AbsListView.OnScrollListener {
    /**
     * The source-id key written here is the same string onCreate requires, so any change must be
     * made in both places.
     */
    public static DeezerRecommendationPlaylistsFragment newInstance(int musicSourceId,
            int paddingTop, int paddingSide) {
        DeezerRecommendationPlaylistsFragment frag = new DeezerRecommendationPlaylistsFragment();

        Bundle args = new Bundle();
        args.putInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE", musicSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Any registered source type is accepted, but the request and listener registration below
     * happen only for a DeezerSource.
     */
    protected MusicSource musicSource;
    protected PlaylistLibraryAdapter adapter;

    /**
     * Fires once per registration: after appending, it unregisters itself from the source.
     */
    protected ResultListener updateListener;

    /**
     * Updated only by appendResults, and true while a result's total does not equal the number of
     * playlists it carries.
     */
    protected boolean hasMore;
    /**
     * Number of playlists in the last accepted result; it is passed to the source as the paging
     * offset.
     */
    protected int loadedCount;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle args = getArguments();
        // Without arguments getArguments() is null and this call throws, so the fragment has to be
        // created through newInstance.
        if (!args.containsKey("TopTracksFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException(
                    "Missing arg, music source or genre Id not found. Please use newInstance()");
        }
        int musicSourceId = args.getInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        updateListener = new ResultListener() {
            @Override
            public void onUserFavoritePlaylistsResult(PagedResult<Playlist> result) {
                appendResults(result);
                musicSource.unregister(updateListener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(LayoutIds.fragment_list_playlists, container, false);

        setupEmptyView(v, getString(StringRes.fragment_list_playlists_empty_view));

        // The playlist adapter takes the music source as well as the context, and it is rebuilt
        // for each view, so the counters are reset below.
        adapter = new PlaylistLibraryAdapter(getActivity().getApplicationContext(), musicSource);

        View emptyView = v.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) v.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) v.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = v.findViewById(ViewIds.list_fast_scroll);

        listView.setEmptyView(emptyView);
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // The list and the quick-scroll bar both get the top padding so their tops match, and the
        // shared container takes the side padding.
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        quickScroll.init(4, listView, adapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        hasMore = false;
        loadedCount = 0;

        if (musicSource instanceof DeezerSource) {
            // Registration precedes the request so a callback delivered for it is received; the
            // request's own return value is appended at once as well.
            musicSource.register(updateListener);
            appendResults(requestPlaylists());
        }

        return v;
    }

    /**
     * Adds only items beyond the adapter's count: with 10 playlists shown and a 30-item result,
     * items 10 to 29 are added, loadedCount becomes 30, and hasMore becomes false if getTotal() is
     * 30. Error results, empty lists and lists no longer than the adapter's contents change
     * nothing.
     */
    protected void appendResults(PagedResult<Playlist> result) {
        if (result.getResultCode() != STATUS_ERROR &&
                result.getResultList().size() > 0 &&
                result.getResultList().size() > adapter.getCount()) {
            adapter.addPlaylists(result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();
            loadedCount = result.getResultList().size();
            hasMore = result.getTotal() != result.getResultList().size();
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // The adapter's fastScroll flag lets rows load their covers: on only while the list is
        // idle, and only that change forces a redraw.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.setFastScroll(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setFastScroll(false);
        }

        // Scroll-state changes are forwarded to the inherited scrollListener when it has been set.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * Reached only after the instanceof check in onCreateView, so the cast to DeezerSource cannot
     * fail on that path.
     */
    private PagedResult<Playlist> requestPlaylists() {
        return ((DeezerSource) musicSource).getUserFavoritePlaylistsById(loadedCount);
    }
}
