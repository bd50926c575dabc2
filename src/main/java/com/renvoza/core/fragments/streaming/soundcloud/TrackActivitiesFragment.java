/*
 * Shows a paged list of track activities from one music source and loads further pages as the user
 * scrolls near the end. onCreate resolves the source and builds a listener that passes each track
 * page to appendTracks and then unregisters itself. onCreateView, only for a SoundcloudLibrary,
 * registers that listener and appends the page at offset 0. onScroll asks fetchNextPage for more
 * when hasMore is set and the last visible row is within one screen of the end, and fetchNextPage
 * registers the listener again before fetching from loadedCount. hasMore only becomes true inside
 * appendTracks, which is reached only after a SoundcloudLibrary fetch, so the cast in
 * fetchNextPage only runs for that source type.
 */
package com.renvoza.core.fragments.streaming.soundcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.adapters.collections.TrackLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.library.core.res.R;
import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

import java.util.List;

public class TrackActivitiesFragment extends ScrollingFragment {

    /**
     * Unregisters itself after each delivery, which is why fetchNextPage registers it again for
     * every page.
     */
    protected ResultListener listener;
    protected MusicSource musicSource;
    /**
     * Gates scroll loading; true while the result total differs from the accepted list size.
     */
    protected boolean hasMore;
    /**
     * Size of the full accepted result list, used as the offset for the next getTracksPage call.
     */
    protected int loadedCount;
    protected TrackLibraryAdapter adapter;

    /**
     * Stores the source under a key named for TracksForMeFragment, the same key onCreate reads.
     */
    public static TrackActivitiesFragment newInstance(int source,
                                                      int paddingTop, int paddingSide) {
        TrackActivitiesFragment fragment = new TrackActivitiesFragment();
        Bundle args = new Bundle();

        args.putInt("TracksForMeFragment.Args.ARG_MUSIC_SOURCE", source);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Throws when newInstance was bypassed, since getInt would otherwise return 0 with no
        // error.
        if (!args.containsKey("TracksForMeFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        int musicSourceId = args.getInt("TracksForMeFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        listener = new ResultListener() {
            @Override
            public void onTrackActivitiesLoaded(PagedResult<Track> result) {
                // Appends the page, then stops listening until the next fetch registers again.
                appendTracks(result);
                musicSource.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_favorited_tracks_for_me, container, false);

        setupEmptyView(rootView, getString(R.string.fragment_all_tracks_empty_view));

        // A new adapter per view keeps appendTracks' count comparison in step with an empty list.
        adapter = new TrackLibraryAdapter(getActivity().getApplicationContext());

        View emptyView = rootView.findViewById(R.id.layout_empty_view);
        listView = (ListView) rootView.findViewById(R.id.list_fast_scroll_list);
        quickScroll = (QuickScroll) rootView.findViewById(R.id.list_fast_scroll_quickscroll);
        fastScrollContainer = rootView.findViewById(R.id.list_fast_scroll);

        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);

        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        int quickScrollType = 4;
        quickScroll.init(quickScrollType, listView, adapter, 1);
        quickScroll.setHandlebarColor(
                getResources().getColor(R.color.platine_general_grey),
                getResources().getColor(R.color.application_orange_color),
                getResources().getColor(R.color.transparent)
        );
        quickScroll.setIndicatorColor(getResources().getColor(R.color.fast_scroll_indicator_bg),
                getResources().getColor(R.color.fast_scroll_indicator_bg),
                getResources().getColor(R.color.fast_scroll_indicator_text));

        // Reset so scroll loading stays off until the first page reports more results and the
        // first fetch starts at 0.
        hasMore = false;
        loadedCount = 0;

        // Only a SoundcloudLibrary is fetched from; other sources leave the list empty and hasMore
        // false, so scrolling never loads.
        if (musicSource instanceof SoundcloudLibrary) {
            musicSource.register(listener);

            appendTracks(((SoundcloudLibrary) musicSource).getTracksPage(loadedCount));
        }

        return rootView;
    }

    protected void appendTracks(PagedResult<Track> result) {
        // Error results and results no longer than the list shown change nothing, but handleStatus
        // still runs.
        if (result.getResultCode() != STATUS_ERROR && result.getResultList().size() > adapter.getCount()) {
            // With 50 tracks shown and a 100-track result, tracks 50 to 99 are added and
            // loadedCount becomes 100; a total of 100 turns hasMore off.
            List<Track> tracks = result.getResultList().subList(adapter.getCount(), result.getResultList().size());
            adapter.addTracks(tracks);
            adapter.notifyDataSetChanged();
            loadedCount = result.getResultList().size();

            hasMore = result.getTotal() != result.getResultList().size();
        }

        handleStatus(result.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Headers are switched off while the list moves and back on at rest, and the adapter is
        // only told to redraw when scrolling stops.
        if (scrollState == SCROLL_STATE_IDLE) {
            adapter.setHeaderEnabled(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setHeaderEnabled(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // The parent's scroll handling runs first on every scroll event.
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        boolean loadMore = false;

        //Need to load more tracks
        if (hasMore && totalItemCount >= visibleItemCount) {
            // Needs at least a screen of rows; with 40 rows, 10 visible and the last visible at
            // 31, 31 is at least 30 and a page is requested.
            int lastScreenPosition = view.getLastVisiblePosition();

            if (lastScreenPosition >= (totalItemCount - visibleItemCount)) {
                loadMore = true;
            }
        }

        if (loadMore) {
            // The next page goes through appendTracks, which updates hasMore, so loading stops
            // once the total is reached.
            appendTracks(fetchNextPage());
        }
    }

    @Override
    public void onDestroyView() {
        if (musicSource instanceof SoundcloudLibrary) {
            // Same condition as the registration in onCreateView.
            musicSource.unregister(listener);
        }
        super.onDestroyView();
    }

    protected PagedResult<Track> fetchNextPage() {
        // Registered before the call so a result delivered through the callback is caught; the
        // returned page is also appended by the caller.
        musicSource.register(listener);
        // Asks for the page starting at loadedCount, the size of the result list accepted last.
        return ((SoundcloudLibrary) musicSource).getTracksPage(loadedCount);
    }
}
