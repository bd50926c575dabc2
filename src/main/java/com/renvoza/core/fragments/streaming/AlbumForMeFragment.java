/*
 * Resolves the music source from the id that newInstance stores, builds a quick-scroll album list,
 * and fetches pages only when the source is an AbstractDataProvider. The ResultListener built in
 * onCreate sends each delivered page to handleResult and then unregisters itself, so fetchPage
 * registers it again before every getAlbums call. handleResult updates offset and hasMore, and
 * onScroll reads both to decide when to ask for the next page. onDestroyView detaches the
 * listener.
 */
package com.renvoza.core.fragments.streaming;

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
import com.renvoza.core.adapters.collections.AlbumLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.datamodels.Album;

/**
 * Pages through the "albums for me" list of one music source. A page can come back either as the
 * direct return of getAlbums or later through the listener.
 */
public class AlbumForMeFragment extends ScrollingFragment
        implements AbsListView.OnScrollListener {
    /**
     * Kept apart from the two ScrollingFragment padding keys stored in the same Bundle.
     */
    private static final String ARG_MUSIC_SOURCE = "AlbumForMeFragment.Args.ARG_MUSIC_SOURCE";

    protected MusicSource dataSource;
    protected ResultListener listener;
    protected AlbumLibraryAdapter adapter;
    /**
     * True while the total reported by the last good page differs from the number of rows that
     * page held. onScroll requests more rows only while it is true.
     */
    protected boolean hasMore;
    /**
     * The row count of the last good page. It is passed to getAlbums as the starting point of the
     * next request.
     */
    protected int offset = 0;

    public static AlbumForMeFragment newInstance(int pSourceId, int pHeaderPadding, int pListPadding) {
        AlbumForMeFragment fragment = new AlbumForMeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MUSIC_SOURCE, pSourceId);
        // The padding values are stored under ScrollingFragment key names, not under this class's
        // prefix.
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", pHeaderPadding);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", pListPadding);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // A fragment created without newInstance has no source id and fails here with
        // IllegalStateException.
        if(!args.containsKey(ARG_MUSIC_SOURCE)) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        int sourceId = args.getInt(ARG_MUSIC_SOURCE);
        dataSource = SourceManager.getInstance().getSource(sourceId);
        // The listener removes itself after one delivery, so each page needs its own registration.
        // fetchPage does that registration.
        listener = new ResultListener() {
            @Override
            public void onAlbumsResult(PagedResult<Album> result) {
                handleResult(result);
                dataSource.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity().getApplicationContext();
        View view = inflater.inflate(LayoutIds.fragment_list_albums, container, false);
        setupEmptyView(view, getString(StringRes.fragment_all_albums_empty_view));

        adapter = new AlbumLibraryAdapter(context, dataSource);
        View emptyView = view.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) view.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) view.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = view.findViewById(ViewIds.list_fast_scroll);

        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setVerticalScrollBarEnabled(true);
        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);
        quickScroll.init(4, listView, adapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey), getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));
        setLoadingState(0);

        // A source that is not an AbstractDataProvider gets no fetch, and the list stays empty.
        // fetchPage casts to that type, so it must only be reached behind this check.
        if(dataSource instanceof AbstractDataProvider) {
            // get listener notified when results are fetched, we don't want to block
            // the ui thread
            dataSource.register(listener);

            // trigger fetch
            handleResult(fetchPage());
        }

        return view;
    }

    @Override
    public void onDestroyView() {
        if (dataSource != null) {
            // Detaching here stops a late page from reaching the adapter after its list view is
            // gone.
            dataSource.unregister(listener);
        }
        super.onDestroyView();
    }

    /**
     * A good page replaces every row instead of appending. Example: a total of 120 with 50 rows
     * gives offset 50 and hasMore true; a later page of 120 rows gives offset 120 and hasMore
     * false.
     */
    protected void handleResult(PagedResult<Album> result) {
        // Result code 42 leaves the rows, offset and hasMore untouched; only handleStatus sees
        // it.
        if (result.getResultCode() != STATUS_ERROR) {
            // add album to the list
            adapter.clear();
            adapter.addAlbums(result.getResultList());
            adapter.notifyDataSetChanged();

            // manage if "load more" will be shown
            offset = result.getResultList().size();
            hasMore = result.getTotal() != result.getResultList().size();
        }
        handleStatus(result.getResultCode());
    }

    //-- Scroll---------------------------------------------------------------------------------------------------------

    @Override
    public void onScrollStateChanged(AbsListView listView, int scrollState) {
        // The adapter's fast-scroll flag is set, and rows redrawn, only when the list comes to
        // rest. Any other scroll state clears the flag without a redraw.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.setFastScroll(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setFastScroll(false);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // Example: with 60 rows and 10 visible, a page is requested once the last visible position
        // reaches 50. A list shorter than one screen fails the first size test and never requests
        // more here.
        if (hasMore
                && totalItemCount >= visibleItemCount
                && view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
            handleResult(fetchPage());
        }

        // The quick-scroll bar is updated on every scroll event, whether or not a page was
        // requested.
        quickScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    private PagedResult<Album> fetchPage() {
        setLoadingState(1);

        // The listener is registered before the request so a result delivered during
        // getAlbums is not missed.
        dataSource.register(listener);
        // The cast depends on the instanceof check in onCreateView. onScroll only gets here when
        // hasMore is true, and only handleResult sets hasMore, after a fetch made from that
        // branch.
        return ((AbstractDataProvider) dataSource).getAlbums(offset);
    }
}
