/*
 * Shows the user's favorite albums from the source given by id, in a ListView with a QuickScroll
 * bar and an AlbumLibraryAdapter. onCreate looks up the source and builds a listener that handles
 * one albums result and then unregisters itself. onCreateView creates a new adapter and resets the
 * counters. If the source is a DeezerSource, it then registers the listener and fetches albums
 * once, directly. onDestroyView unregisters the listener, and scroll state switches the adapter's
 * fast-scroll mode on and off.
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
import com.renvoza.core.adapters.collections.AlbumLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

public class DeezerRecommendationAlbumsFragment extends ScrollingFragment
        implements AbsListView.OnScrollListener {

    /**
     * Only newInstance writes this key and onCreate reads it.
     */
    private static final String ARG_MUSIC_SOURCE = "TopTracksFragment.Args.ARG_MUSIC_SOURCE";

    protected AlbumLibraryAdapter adapter;
    protected MusicSource source;
    protected ResultListener listener;
    protected boolean hasMore;
    /**
     * Holds the size of the last accepted result list, and it is passed to the next fetch.
     */
    protected int albumCount;

    public static DeezerRecommendationAlbumsFragment newInstance(
            int musicSourceId, int paddingTop, int paddingSide) {
        DeezerRecommendationAlbumsFragment fragment = new DeezerRecommendationAlbumsFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MUSIC_SOURCE, musicSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();

        if (!args.containsKey(ARG_MUSIC_SOURCE)) {
            throw new IllegalStateException(
                    "Missing arg, music source or genre Id not found. Please use newInstance()");
        }

        int musicSourceId = args.getInt(ARG_MUSIC_SOURCE);
        source = SourceManager.getInstance().getSource(musicSourceId);

        listener = new ResultListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onAlbumsResult(PagedResult<Album> albums) {
                // The listener removes itself after one result, so it takes in only one result per
                // registration. The next registration happens in onCreateView.
                handleAlbums(albums);
                source.unregister(listener);
            }
        };

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {

        View view = inflater.inflate(LayoutIds.fragment_list_albums, container,
                false);

        setupEmptyView(view,
                getString(StringRes.fragment_all_albums_empty_view));

        // The adapter gets the application context rather than the activity.
        adapter = new AlbumLibraryAdapter(getActivity().getApplicationContext(), source);

        View emptyView = view.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) view
                .findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) view
                .findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = view.findViewById(ViewIds.list_fast_scroll);

        listView.setEmptyView(emptyView);
        // The platform fast scroller and scroll bar are turned off, leaving QuickScroll as the
        // only scroll handle.
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);

        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        quickScroll.init(4, listView, adapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // Each new view gets a new, empty adapter, so the counters are reset to match it before
        // the first fetch.
        hasMore = false;
        albumCount = 0;

        if (source instanceof DeezerSource) {
            // The listener is registered before the direct fetch, so a result delivered later
            // through the listener is also handled.
            source.register(listener);
            handleAlbums(fetchAlbums());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (source instanceof DeezerSource) {
            // This matches the registration in onCreateView, which also happens only for a
            // DeezerSource.
            source.unregister(listener);
        }
        super.onDestroyView();
    }

    protected void handleAlbums(PagedResult<Album> result) {
        // The result list is taken to include the albums already shown, and only the part past the
        // adapter's count is added. For example, with 20 albums shown and 35 returned, albums 20
        // to 34 are added. With 20 or fewer returned, nothing is added.
        if (result.getResultCode() != STATUS_ERROR && result.getResultList().size() > 0
                && result.getResultList().size() > adapter.getCount()) {
            adapter.addAlbums(
                    result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();
            albumCount = result.getResultList().size();
            // For example, total 60 with 35 returned sets hasMore to true.
            hasMore = result.getTotal() != result.getResultList().size();
        }
        // The status is passed on even when nothing is added.
        handleStatus(result.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // The adapter leaves fast-scroll mode while the list moves. When it becomes idle,
        // fast-scroll mode returns and the list is redrawn.
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.setFastScroll(false);
        } else {
            adapter.setFastScroll(true);
            adapter.notifyDataSetChanged();
        }
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private PagedResult<Album> fetchAlbums() {
        // The cast is not checked here. The only caller runs inside the DeezerSource check in
        // onCreateView.
        return ((DeezerSource) source).getUserFavoriteAlbumsById(albumCount);
    }
}
