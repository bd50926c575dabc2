/*
 * Lists the user's recent tracks from a Deezer source, paged by how many tracks are already
 * loaded. newInstance stores the source id and paddings in the arguments, and onCreate resolves
 * the source and builds a listener that fires once. For a Deezer source, onCreateView builds the
 * list, registers that listener and requests the first page. Results reach appendResults both as
 * the request's return value and through the listener, and each path appends only the items the
 * adapter does not yet hold.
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
import com.renvoza.core.adapters.collections.TrackLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

public class DeezerRecommendationFlowFragment extends ScrollingFragment implements
        AbsListView.OnScrollListener {
    /**
     * Values kept in the arguments Bundle outlive fragment re-creation; the source-id key must
     * match the string onCreate checks and reads.
     */
    public static DeezerRecommendationFlowFragment newInstance(int musicSourceId, int paddingTop,
            int paddingSide) {
        DeezerRecommendationFlowFragment frag = new DeezerRecommendationFlowFragment();

        Bundle args = new Bundle();
        args.putInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE", musicSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Resolved through SourceManager in onCreate; it may be any MusicSource, but tracks are
     * requested only when it is a DeezerSource.
     */
    protected MusicSource musicSource;
    protected TrackLibraryAdapter adapter;

    /**
     * Removes itself after its first callback, so each registration delivers at most one result
     * through this path.
     */
    protected ResultListener updateListener;

    /**
     * Set only in appendResults: true while the last accepted result's total differs from its list
     * size.
     */
    protected boolean hasMore;
    /**
     * Size of the last accepted result list, handed to the source as the paging argument of the
     * next request.
     */
    protected int loadedCount;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle args = getArguments();
        // getArguments() returns null when no arguments were set, so a fragment not built through
        // newInstance fails at this check.
        if (!args.containsKey("TopTracksFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException(
                    "Missing arg, music source or genre Id not found. Please use newInstance()");
        }
        int musicSourceId = args.getInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        updateListener = new ResultListener() {
            @Override
            public void onUserRecentTracksResult(PagedResult<Track> result) {
                appendResults(result);
                musicSource.unregister(updateListener);
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(LayoutIds.fragment_list_tracks, container, false);

        setupEmptyView(v, getString(StringRes.fragment_all_tracks_empty_view));

        // A new adapter is built for every view, which is why hasMore and loadedCount are reset
        // further down.
        adapter = new TrackLibraryAdapter(getActivity().getApplicationContext());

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

        // Top padding goes on both the list and the quick-scroll bar so they stay aligned, while
        // side padding goes on the container that holds both.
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
            // The listener is registered before the request, so a result delivered through the
            // callback is not missed; the returned result is appended straight away too.
            musicSource.register(updateListener);
            appendResults(requestTracks());
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        if (musicSource instanceof DeezerSource) {
            musicSource.unregister(updateListener);
        }
        super.onDestroyView();
    }

    /**
     * Treats each result as a cumulative list: with 25 rows in the adapter and a 50-item result,
     * items 25 to 49 are added, loadedCount becomes 50, and hasMore is true if getTotal() is, for
     * example, 120. A result no longer than the adapter's contents, such as the same list
     * delivered twice, adds nothing.
     */
    protected void appendResults(PagedResult<Track> result) {
        if (result.getResultCode() != STATUS_ERROR &&
                result.getResultList().size() > 0 &&
                result.getResultList().size() > adapter.getCount()) {
            adapter.addTracks(result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();
            loadedCount = result.getResultList().size();
            hasMore = result.getTotal() != result.getResultList().size();
        }

        // Called even for error or empty results, so the status is handled on every delivery.
        handleStatus(result.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Idle sets fastScroll to true and forces a redraw, while any other state clears it
        // without redrawing.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.setFastScroll(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setFastScroll(false);
        }

        // Passes scroll-state changes on to the inherited listener when one is set.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    /**
     * The cast holds because this method is reached only behind the instanceof DeezerSource check.
     */
    private PagedResult<Track> requestTracks() {
        return ((DeezerSource) musicSource).getUserRecentTracksById(loadedCount);
    }
}
