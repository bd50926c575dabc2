/*
 * Lists the user's favourite tracks from a Deezer source in a quick-scroll list, paged by the
 * number of tracks already loaded. The source id and paddings come from the arguments set by
 * newInstance, and onCreate resolves the source and creates a listener that fires once and then
 * unregisters. onCreateView builds the list and, for a DeezerSource, registers the listener before
 * requesting tracks. appendResults receives both the request's return value and the callback
 * result and appends only the part past the adapter's current count. onDestroyView removes the
 * listener again.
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

public class DeezerRecommendationTracksFragment extends ScrollingFragment implements
        AbsListView.OnScrollListener {
    /**
     * The source-id key must be the same string onCreate checks; the padding keys sit beside it in
     * the same Bundle.
     */
    public static DeezerRecommendationTracksFragment newInstance(int musicSourceId, int paddingTop,
            int paddingSide) {
        DeezerRecommendationTracksFragment frag = new DeezerRecommendationTracksFragment();

        Bundle args = new Bundle();
        args.putInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE", musicSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Resolved from SourceManager by id; requests are made only when it is a DeezerSource.
     */
    protected MusicSource musicSource;
    protected TrackLibraryAdapter adapter;

    /**
     * Unregisters itself after handling one favourite-tracks result, so a new registration is
     * needed for every further delivery.
     */
    protected ResultListener updateListener;

    /**
     * Written only by appendResults: true when the result's total differs from its list size.
     */
    protected boolean hasMore;
    /**
     * Track count of the last accepted result, passed to the source as its paging argument.
     */
    protected int loadedCount;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle args = getArguments();
        // If no arguments were set, getArguments() is null and this line throws before the
        // explicit check.
        if (!args.containsKey("TopTracksFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException(
                    "Missing arg, music source or genre Id not found. Please use newInstance()");
        }
        int musicSourceId = args.getInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        updateListener = new ResultListener() {
            @Override
            public void onUserFavoriteTracksResult(PagedResult<Track> result) {
                appendResults(result);
                musicSource.unregister(updateListener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(LayoutIds.fragment_list_tracks, container, false);

        setupEmptyView(v, getString(StringRes.fragment_all_tracks_empty_view));

        // A new adapter is created for each view, and hasMore and loadedCount are reset below to
        // match it.
        adapter = new TrackLibraryAdapter(getActivity().getApplicationContext());

        View emptyView = v.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) v.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) v.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = v.findViewById(ViewIds.list_fast_scroll);

        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);

        // The same top padding on the list and the quick-scroll bar keeps them aligned, and the
        // side padding is set on their container.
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
            // The listener is registered before the request so a result delivered through it is
            // caught; the request's own return value is also appended at once.
            musicSource.register(updateListener);
            appendResults(requestTracks());
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Mirrors the guarded registration in onCreateView, so teardown removes the same listener
        // that was added.
        if (musicSource instanceof DeezerSource) {
            musicSource.unregister(updateListener);
        }
        super.onDestroyView();
    }

    /**
     * The result list is treated as cumulative: with 40 rows shown and 60 returned, items 40 to 59
     * are added, loadedCount becomes 60, and hasMore becomes false if getTotal() is 60. A repeat
     * delivery of the same list adds nothing.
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

        // Runs for every result, including errors and empty lists.
        handleStatus(result.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {

        // Idle turns fastScroll on and redraws the rows, while scrolling turns it off without a
        // redraw.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.setFastScroll(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setFastScroll(false);
        }

        // Forwards the state change to the inherited scrollListener when one is set.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private PagedResult<Track> requestTracks() {
        // Safe to cast only because every call site sits behind the instanceof DeezerSource check.
        return ((DeezerSource) musicSource).getUserFavoriteTracksById(loadedCount);
    }
}
