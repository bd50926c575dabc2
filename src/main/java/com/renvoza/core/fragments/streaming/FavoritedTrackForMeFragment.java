/*
 * Pages through the favourite tracks of one music source. Unlike the album and artist lists, it
 * appends only the part of each page that is new. onCreateView resets the paging state and starts
 * the first fetch when the source is an AbstractDataProvider. fetchPage registers the
 * self-removing listener from onCreate before each getFavoriteTracks call. Results from either
 * path go through handleResult, which grows the adapter and moves offset and hasMore forward, and
 * onScroll requests the next page near the end of the list.
 */
package com.renvoza.core.fragments.streaming;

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
import com.renvoza.core.adapters.collections.TrackLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.datamodels.Track;

public class FavoritedTrackForMeFragment extends ScrollingFragment {
    private static final String ARG_MUSIC_SOURCE = "FavoritedTrackForMeFragment.Args.ARG_MUSIC_SOURCE";

    protected MusicSource dataSource;
    protected ResultListener listener;
    protected TrackLibraryAdapter adapter;
    /**
     * True while the reported total differs from the size of the last page that added rows.
     */
    protected boolean hasMore;
    /**
     * The size of the last page that added rows, used as the start of the next getFavoriteTracks
     * request.
     */
    protected int offset;

    public static FavoritedTrackForMeFragment newInstance(int pSourceId, int pHeaderPadding, int pListPadding) {
        FavoritedTrackForMeFragment fragment = new FavoritedTrackForMeFragment();

        Bundle args = new Bundle();

        args.putInt(ARG_MUSIC_SOURCE, pSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", pHeaderPadding);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", pListPadding);

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A fragment built without newInstance lacks the source id and stops here with
        // IllegalStateException.
        if(!args.containsKey(ARG_MUSIC_SOURCE)) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        int sourceId = args.getInt(ARG_MUSIC_SOURCE);
        dataSource = SourceManager.getInstance().getSource(sourceId);
        // Handles one favourite-tracks result and then unregisters, so every fetch has to register
        // the listener again.
        listener = new ResultListener() {
            @Override
            public void onFavoritedTracksResult(PagedResult<Track> result) {
                handleResult(result);
                dataSource.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_favorited_tracks_for_me, container, false);

        setupEmptyView(view, getString(StringRes.fragment_all_tracks_empty_view));

        // Unlike the album and artist adapters, this adapter is built from the application context
        // alone, without the data source.
        adapter = new TrackLibraryAdapter(getActivity().getApplicationContext());
        View emptyView = view.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) view.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) view.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = view.findViewById(ViewIds.list_fast_scroll);
        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);
        quickScroll.init(4, listView, adapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey), getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // Reset on every view creation, so a recreated view starts again from offset 0 with a
        // fresh, empty adapter.
        hasMore = false;
        offset = 0;
        setLoadingState(0);

        // Only an AbstractDataProvider source is fetched. The listener is registered inside
        // fetchPage rather than here.
        if(dataSource instanceof AbstractDataProvider) {
            handleResult(fetchPage());
        }

        return view;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Loads the next page once the last visible row is within one screen of the end.
        if (hasMore && totalItemCount >= visibleItemCount
                && view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
            handleResult(fetchPage());
        }
    }

    private PagedResult<Track> fetchPage() {
        setLoadingState(1);

        // Registered before the request so a result delivered during getFavoriteTracks is
        // not missed.
        dataSource.register(listener);
        // Reached only behind the instanceof check: onScroll needs hasMore, which only a fetched
        // page can set.
        return ((AbstractDataProvider) dataSource).getFavoriteTracks(offset);
    }

    /**
     * Only rows past the adapter's current count are appended. Example: with 20 rows shown and a
     * page of 50, subList(20, 50) adds 30 rows, offset becomes 50, and hasMore stays true unless
     * the total is 50. A page no longer than the current count adds nothing and leaves offset and
     * hasMore unchanged. handleStatus still receives its result code.
     */
    protected void handleResult(PagedResult<Track> result) {
        //get the count of current items displayed in listview
        //if this is less than the count returned by the current page, set view
        if (result.getResultCode() != STATUS_ERROR && result.getResultList().size() > adapter.getCount()) {
            adapter.addTracks(result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();
            offset = result.getResultList().size();
            hasMore = result.getTotal() != result.getResultList().size();
        }

        handleStatus(result.getResultCode());
    }
}
