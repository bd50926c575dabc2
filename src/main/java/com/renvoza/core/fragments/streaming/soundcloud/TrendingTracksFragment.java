/*
 * Shows a growing list of tracks for the first genre that the music source reports. onCreate
 * resolves the source and builds a listener. onCreateView wires the list and quick scroll,
 * registers that listener and, if the source already holds genres, queries tracks for the first
 * genre name. Track pages come back either as the direct return value or through
 * onTracksByQueryResult, and both paths end in onTracksLoaded. Scrolling near the end asks for the
 * next page, using loadedCount as the offset, while hasMore is set.
 */
package com.renvoza.core.fragments.streaming.soundcloud;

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
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.adapters.collections.TrackLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

public class TrendingTracksFragment extends ScrollingFragment {

    /**
     * Registered before each request and unregistered once a track page arrives; genre results
     * also reach it.
     */
    protected ResultListener sourceListener;

    protected TrackLibraryAdapter trackAdapter;
    protected MusicSource musicSource;

    /**
     * Set when the reported total differs from the number of tracks received so far; scrolling
     * loads more only while it is true.
     */
    protected boolean hasMore;
    /**
     * Offset passed to the next track query, equal to the size of the last accepted result list.
     */
    protected int loadedCount;
    /**
     * Query text for track requests; results whose query differs from it are ignored.
     */
    protected String genreName;

    /**
     * The source type is stored under a key that onCreate checks for; creating the fragment
     * without this factory makes onCreate throw.
     */
    public static TrendingTracksFragment newInstance(int musicSourceType, int paddingTop, int paddingSide) {
        TrendingTracksFragment fragment = new TrendingTracksFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("TrendingGenreLibraryFragment.Args.ARG_MUSIC_SOURCE", musicSourceType);
        bundle.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        bundle.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle arguments = getArguments();
        if (!arguments.containsKey("TrendingGenreLibraryFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException(
                    "Missing arg, music source not found. Please use newInstance()");
        }
        int musicSourceType = arguments.getInt("TrendingGenreLibraryFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = com.belberio.android.sdk.mediasource.SourceManager.getInstance()
                .getSource(musicSourceType);

        sourceListener = new ResultListener() {

            @Override
            public void onTracksByQueryResult(PagedResult<Track> result) {
                super.onTracksByQueryResult(result);
                onTracksLoaded(result);
                // Unregistering after each page means later query results are not delivered here
                // until loadNextTracks registers again.
                musicSource.unregister(sourceListener);
            }

            @Override
            public void onGenresResult(PagedResult<Genre> result) {
                // An empty genre list leaves genreName null, so nothing is loaded and scrolling
                // never triggers a request.
                if (result.getResultList().size() != 0) {
                    genreName = result.getResultList().get(0).getGenreName();
                    onTracksLoaded(loadNextTracks());
                }
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_trending_tracks, container, false);
        setupEmptyView(view, this.getString(StringRes.fragment_all_albums_empty_view));

        trackAdapter = new TrackLibraryAdapter(getActivity().getApplicationContext());

        View empty = view.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) view.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) view.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = view.findViewById(ViewIds.list_fast_scroll);

        listView.setEmptyView(empty);
        listView.setAdapter(trackAdapter);
        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        quickScroll.init(4, listView, trackAdapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // The adapter is rebuilt with every view, so paging restarts from offset zero.
        hasMore = false;
        loadedCount = 0;
        setLoadingState(0);
        // Registered before getGenres so that a genre result delivered by callback is not missed.
        musicSource.register(sourceListener);
        if (musicSource instanceof SoundcloudLibrary) {
            PagedResult<Genre> result = ((SoundcloudLibrary) musicSource).getGenres();
            // If genres are not ready yet, loading starts from onGenresResult instead. A result
            // the source already holds comes back here, without a callback.
            if (result.getResultList().size() != 0) {
                genreName = result.getResultList().get(0).getGenreName();
                onTracksLoaded(this.loadNextTracks());
            }
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        musicSource.unregister(sourceListener);
        super.onDestroyView();
    }

    /**
     * The result list holds every track fetched so far, so only the part past the adapter's count
     * is appended. For example, with 20 tracks shown, a 40-track result adds items 20 to 39, sets
     * loadedCount to 40, and leaves hasMore true if the total is 100. A pending empty result, or
     * one no longer than the adapter, adds nothing.
     */
    protected void onTracksLoaded(PagedResult<Track> result) {
        if (result.getResultCode() != STATUS_ERROR && result.getResultList().size() != 0
                && genreName != null && genreName.equals(result.getQuery())
                && result.getResultList().size() > trackAdapter.getCount()) {
            List<Track> tracks = result.getResultList()
                    .subList(trackAdapter.getCount(), result.getResultList().size());
            trackAdapter.addTracks(tracks);
            trackAdapter.notifyDataSetChanged();

            loadedCount = result.getResultList().size();
            hasMore = result.getTotal() != result.getResultList().size();
        }
        // Runs even when nothing was appended, so pending and error codes still update the loading
        // state.
        handleStatus(result.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter header is shown only while the list is at rest.
        if (scrollState == SCROLL_STATE_IDLE) {
            trackAdapter.setHeaderEnabled(true);
            trackAdapter.notifyDataSetChanged();
        } else {
            trackAdapter.setHeaderEnabled(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
            int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // With 40 items and 10 visible, this fires once the last visible position reaches 30. It
        // can fire on several scroll events in a row, but onTracksLoaded appends only lists longer
        // than the adapter.
        if (hasMore && totalItemCount >= visibleItemCount
                && view.getLastVisiblePosition() >= totalItemCount - visibleItemCount
                && genreName != null) {
            onTracksLoaded(this.loadNextTracks());
        }
    }

    /**
     * With a genre name it registers and queries from loadedCount. Without one, it asks for genres
     * and returns an empty pending result, and loading resumes from onGenresResult.
     */
    protected PagedResult<Track> loadNextTracks() {
        PagedResult<Track> result;
        if (genreName != null) {
            musicSource.register(sourceListener);
            result = ((SoundcloudLibrary) musicSource).getTracksByQuery(genreName, loadedCount);
        } else {
            setLoadingState(1);
            ((SoundcloudLibrary) musicSource).getGenres();

            result = new PagedResult<>();
            result.setResultCode(STATUS_PENDING);
            result.setResultList(new ArrayList<Track>());
        }

        return result;
    }

}
