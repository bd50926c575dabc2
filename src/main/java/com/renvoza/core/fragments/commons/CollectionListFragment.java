/*
 * Runs the paging for a source's collections; subclasses supply the layout, empty text, adapter,
 * source call and listener. onCreate reads the source id and the search term, and onCreateView
 * builds the list, registers the listener and requests the first page. Each result reaches
 * onLoaded, either returned at once by request or later through the listener. onLoaded appends
 * only the items past the adapter's count and updates offset and hasMore. onScroll requests the
 * next page when the end of the list comes within one screen.
 */
package com.renvoza.core.fragments.commons;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.b.a.ids.ColorResources;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.QuickScrollArrayAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

/**
 * The albums, artists and playlists pages of a source, built like TrackListFragment: every item of
 * the source, or the results of one search, in pages appended as the list nears its end.
 */
public abstract class CollectionListFragment<T> extends ScrollingFragment {

    /**
     * The padding keys are written as literal strings in withArguments and must equal the ones
     * ScrollingFragment.onCreate reads.
     */
    static final String ARG_MUSIC_SOURCE = "CollectionListFragment.Args.ARG_MUSIC_SOURCE";
    static final String ARG_SEARCH_PARAMETER = "CollectionListFragment.Args.ARG_SEARCH_PARAMETER";

    protected MusicSource musicSource;
    protected String searchParameter;
    protected QuickScrollArrayAdapter<?> adapter;
    protected ResultListener listener;
    /**
     * True while the source's total differs from the number of items loaded; onScroll loads more
     * only while it holds.
     */
    protected boolean hasMore;
    /**
     * The number of items loaded so far, and the start of the next request.
     */
    protected int offset;

    /**
     * A null searchParameter puts the page in all-items mode; request and the listeners branch on
     * it.
     */
    static <F extends CollectionListFragment<?>> F withArguments(F fragment, int musicSourceId,
            String searchParameter, int paddingTop, int paddingSide) {
        Bundle args = new Bundle();
        args.putInt(ARG_MUSIC_SOURCE, musicSourceId);
        args.putString(ARG_SEARCH_PARAMETER, searchParameter);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);
        fragment.setArguments(args);
        return fragment;
    }

    protected abstract int getLayout();

    protected abstract String getEmptyText();

    protected abstract QuickScrollArrayAdapter<?> createAdapter();

    /** Appends the items of a page to the adapter. */
    protected abstract void addItems(java.util.List<T> items);

    /** The source call for the page starting at offset: all items or the search results. */
    protected abstract PagedResult<T> request(int offset);

    /** A listener that hands this page's results to onLoaded. */
    protected abstract ResultListener createListener();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        // Fragments built without withArguments fail here rather than later with a null source.
        if (args == null || !args.containsKey(ARG_MUSIC_SOURCE)) {
            throw new IllegalStateException("Missing args. Please use newInstance()");
        }
        musicSource = SourceManager.getInstance().getSource(args.getInt(ARG_MUSIC_SOURCE));
        searchParameter = args.getString(ARG_SEARCH_PARAMETER);
        // Created once per fragment, so the same instance is registered in onCreateView and
        // unregistered in onDestroyView.
        listener = createListener();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayout(), container, false);
        setupEmptyView(view, getEmptyText());
        adapter = createAdapter();
        listView = (ListView) view.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) view.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = view.findViewById(ViewIds.list_fast_scroll);
        listView.setEmptyView(view.findViewById(ViewIds.layout_empty_view));
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);
        quickScroll.init(3, listView, adapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // A recreated view gets a new, empty adapter, so paging restarts from offset 0.
        hasMore = false;
        offset = 0;
        // Registered before the first request so a result delivered later through the listener
        // still reaches onLoaded.
        musicSource.register(listener);
        onLoaded(load());
        return view;
    }

    @Override
    public void onDestroyView() {
        musicSource.unregister(listener);
        super.onDestroyView();
    }

    private PagedResult<T> load() {
        // Loading state 1 makes the empty view show "…" until handleStatus clears it.
        setLoadingState(1);
        return request(offset);
    }

    /** The result holds every item loaded so far; only the tail past the adapter's count is new. */
    protected void onLoaded(PagedResult<T> result) {
        // A result for another query is dropped whole, so stale search results never reach the
        // list or the status.
        if (searchParameter != null && result.getQuery() != null && !result.getQuery().equals(searchParameter)) {
            return;
        }
        // Example: the adapter holds 20 items and the result holds 40, so items 20 to 39 are
        // appended and offset becomes 40; hasMore is false only if the total is 40. An error
        // result, or one no longer than the adapter, adds nothing.
        if (result.getResultCode() != STATUS_ERROR && result.getResultList().size() > adapter.getCount()) {
            addItems(result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();
            offset = result.getResultList().size();
            hasMore = result.getTotal() != result.getResultList().size();
        }
        // Runs for every result that passes the query check, so the loading text is cleared even
        // when nothing was added.
        handleStatus(result.getResultCode());
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Example: 40 rows with 10 visible trigger a load once the last visible position reaches
        // 30. offset changes only when a longer result arrives, so scroll events before that
        // request the same offset again.
        if (hasMore && totalItemCount >= visibleItemCount
                && view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
            onLoaded(load());
        }
    }
}
