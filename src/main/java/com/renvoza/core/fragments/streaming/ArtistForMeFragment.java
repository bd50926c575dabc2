/*
 * Lists artists for one music source, fetched page by page when the source is an
 * AbstractDataProvider. onCreate resolves the source from the id in the arguments and builds a
 * listener that passes one page to handleResult and then unregisters itself. fetchPage
 * re-registers that listener before each getArtists call. The page either comes back as the return
 * value or arrives later through the listener. handleResult sets offset and hasMore, and onScroll
 * uses them to request more rows near the end of the list.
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
import com.renvoza.core.adapters.collections.ArtistLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.datamodels.Artist;

/**
 * Acts as the list's scroll listener through ScrollingFragment, which lets
 * setOnScrollListener(this) accept it.
 */
public class ArtistForMeFragment extends ScrollingFragment {
    private static final String ARG_MUSIC_SOURCE = "ArtistForMeFragment.Args.ARG_MUSIC_SOURCE";

    protected MusicSource dataSource;
    protected ResultListener listener;
    protected ArtistLibraryAdapter adapter;
    /**
     * Set by handleResult: true while the reported total differs from the size of the last good
     * page.
     */
    protected boolean hasMore;
    /**
     * The size of the last good page, passed to getArtists as the next start position.
     */
    protected int offset = 0;

    public static ArtistForMeFragment newInstance(int pSourceId, int pHeaderPadding, int pListPadding) {
        ArtistForMeFragment fragment = new ArtistForMeFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MUSIC_SOURCE, pSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", pHeaderPadding);
        // The padding values go under ScrollingFragment key names, beside this class's own source
        // key.
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", pListPadding);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Creating the fragment without newInstance leaves out the source id, which makes this
        // throw IllegalStateException.
        if(!args.containsKey(ARG_MUSIC_SOURCE)) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        int sourceId = args.getInt(ARG_MUSIC_SOURCE);
        dataSource = SourceManager.getInstance().getSource(sourceId);
        // Each registration covers a single result, because the listener unregisters itself as
        // soon as it has handled one.
        listener = new ResultListener() {
            @Override
            public void onArtistsResult(PagedResult<Artist> result) {
                handleResult(result);
                dataSource.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Context context = getActivity().getApplicationContext();
        View view = inflater.inflate(LayoutIds.fragment_artists_for_me, container, false);
        setupEmptyView(view, getString(StringRes.fragment_all_artists_empty_view));

        // The adapter also receives the data source.
        adapter = new ArtistLibraryAdapter(context, dataSource);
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

        // Only an AbstractDataProvider source is fetched. Any other kind of source leaves the list
        // empty, and fetchPage's cast is never reached.
        if(dataSource instanceof AbstractDataProvider) {
            // get listener notified when results are fetched, we don't want to block
            // the ui thread
            dataSource.register(listener);

            // trigger fetch
            handleResult(fetchPage());
        }

        return view;
    }

    /**
     * An error page leaves rows, offset and hasMore unchanged. Any other page replaces every row.
     * Example: total 80 with 30 rows gives offset 30 and hasMore true; a page of 80 rows gives
     * hasMore false. handleStatus runs for every result.
     */
    protected void handleResult(PagedResult<Artist> result) {
        // add artists to the list
        if (result.getResultCode() != STATUS_ERROR) {
            adapter.clear();
            adapter.addArtists(result.getResultList());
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
        // When scrolling stops, the fast-scroll flag is turned on and rows are redrawn. During any
        // motion it is turned off with no redraw.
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

        // The outer test skips lists shorter than one screen. Example: with 40 rows and 8 visible,
        // a fetch starts once the last visible position is 32 or more.
        if (hasMore && totalItemCount >= visibleItemCount) {
            if (view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
                handleResult(fetchPage());
            }
        }

        // Forwarded on every scroll event so the quick-scroll handle follows the list.
        quickScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
    }

    private PagedResult<Artist> fetchPage() {
        setLoadingState(1);

        // Registering first means a result delivered synchronously by getArtists still
        // reaches handleResult.
        dataSource.register(listener);
        // The cast is reached only after the instanceof check in onCreateView, because hasMore
        // becomes true only through handleResult after such a fetch.
        return ((AbstractDataProvider) dataSource).getArtists(offset);
    }
}
