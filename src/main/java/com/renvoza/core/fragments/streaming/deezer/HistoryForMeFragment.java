/*
 * Lists the user's track history from a Deezer source and loads further pages as the list is
 * scrolled near its end. newInstance stores the source id under its own key, along with the
 * paddings, and onCreate resolves the source and builds a listener that fires once. onCreateView
 * requests the first page. onScroll re-registers the listener and requests again from loadedCount
 * while hasMore is true. Every result goes through appendResults, which adds the items beyond the
 * adapter's count, updates the paging state and reports the status.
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

public class HistoryForMeFragment extends ScrollingFragment {
    /**
     * The source-id key differs from the other streaming list fragments; it must match the string
     * onCreate reads.
     */
    public static HistoryForMeFragment newInstance(int musicSourceId, int paddingTop,
            int paddingSide) {
        HistoryForMeFragment frag = new HistoryForMeFragment();

        Bundle args = new Bundle();
        args.putInt("HistoryForMeFragment.Args.ARG_MUSIC_SOURCE", musicSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        frag.setArguments(args);

        return frag;
    }

    /**
     * Any MusicSource is accepted, but requests are issued only when it is a DeezerSource.
     */
    protected MusicSource musicSource;

    protected TrackLibraryAdapter adapter;

    /**
     * Unregisters itself after one history result; onScroll registers it again before each later
     * request.
     */
    protected ResultListener updateListener;

    /**
     * Gates further loading in onScroll, and is set only by appendResults when a result is
     * accepted.
     */
    protected boolean hasMore;
    /**
     * Size of the last accepted result, used as the paging argument for the next history request.
     */
    protected int loadedCount;

    @Override
    public void onCreate(Bundle savedState) {
        super.onCreate(savedState);

        Bundle args = getArguments();
        // A null arguments Bundle would throw on this call, so the fragment must be built through
        // newInstance.
        if (!args.containsKey("HistoryForMeFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException(
                    "Missing arg, music source not found. Please use newInstance()");
        }
        int musicSourceId = args.getInt("HistoryForMeFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        updateListener = new ResultListener() {
            @Override
            public void onUserHistoryTracksResult(PagedResult<Track> result) {
                appendResults(result);
                musicSource.unregister(updateListener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstance) {
        View v = inflater.inflate(LayoutIds.fragment_favorited_tracks_for_me, container, false);

        setupEmptyView(v, getString(StringRes.fragment_all_tracks_empty_view));

        adapter = new TrackLibraryAdapter(getActivity().getApplicationContext());

        View emptyView = v.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) v.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) v.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = v.findViewById(ViewIds.list_fast_scroll);

        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        // Passing this compiles because the parent fragment type is itself a scroll listener,
        // which also supplies the onScroll overridden below.
        listView.setOnScrollListener(this);

        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        quickScroll.init(4, listView, adapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // The adapter was just recreated, so the paging state starts again from zero.
        hasMore = false;
        loadedCount = 0;

        // The loading state is set first for every view; it is changed below only when a Deezer
        // request will be made.
        setLoadingState(0);

        if (musicSource instanceof DeezerSource) {
            // Registering before the request means a result delivered through the callback is not
            // missed.
            musicSource.register(updateListener);
            setLoadingState(1);
            appendResults(requestTracks());
        }

        return v;
    }

    /**
     * A zero-length result never passes the size check, since the adapter count is at least 0.
     * With 30 rows shown and 55 returned, items 30 to 54 are added, loadedCount becomes 55, and
     * hasMore stays true if getTotal() is 80.
     */
    protected void appendResults(PagedResult<Track> result) {
        if (result.getResultCode() != STATUS_ERROR &&
                result.getResultList().size() > adapter.getCount()) {
            adapter.addTracks(result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();
            loadedCount = result.getResultList().size();
            hasMore = result.getTotal() != result.getResultList().size();
        }

        handleStatus(result.getResultCode());
    }

    protected PagedResult<Track> requestTracks() {
        // Each request sets the loading state itself, so page loads started from onScroll update
        // it too.
        setLoadingState(1);
        return ((DeezerSource) musicSource).getUserHistoryTracks(loadedCount);
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.setFastScroll(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setFastScroll(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Autoload more items
        if (hasMore && totalItemCount >= visibleItemCount &&
                view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
            musicSource.register(updateListener);
            appendResults(requestTracks());
        }
    }
}
