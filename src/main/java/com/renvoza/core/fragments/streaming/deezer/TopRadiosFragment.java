/*
 * Shows the favorite radios of a source looked up by id in SourceManager, in a fast-scroll list
 * padded from ScrollingFragment arguments. onCreate requires the source id and builds a listener
 * that appends a delivered page and then unregisters itself. onCreateView registers that listener
 * and also appends the page getFavoriteRadios returns at once, so a page can arrive either
 * synchronously or through the listener. Both paths go through appendRadios, which adds only
 * entries beyond those the adapter already holds, so the same page arriving twice is not shown
 * twice.
 */
package com.renvoza.core.fragments.streaming.deezer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.RadioLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Radio;

public class TopRadiosFragment extends ScrollingFragment {

    protected RadioLibraryAdapter adapter;
    protected ResultListener callback;
    protected DeezerSource library;
    /**
     * Size of the result list from the last page that added radios; fetchRadios passes it to
     * getFavoriteRadios.
     */
    protected int loadedCount;
    /**
     * True when the source's reported total differs from the number of radios received so far.
     */
    protected boolean hasMore;

    public static TopRadiosFragment newInstance(int musicSource, int paddingTop, int paddingSide) {
        TopRadiosFragment fragment = new TopRadiosFragment();
        Bundle args = new Bundle();
        args.putInt("TopRadiosFragment.Args.ARG_MUSIC_SOURCE", musicSource);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();

        // Arguments set without newInstance lack this key and fail here, before any source lookup.
        if (!args.containsKey("TopRadiosFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException(
                    "Missing arg, music source not found. Please use newInstance()");
        }

        int sourceId = args.getInt("TopRadiosFragment.Args.ARG_MUSIC_SOURCE");
        // The cast throws unless the source registered under this id is a DeezerSource.
        library = (DeezerSource) SourceManager.getInstance().getSource(sourceId);

        // The listener removes itself once the result has been delivered.
        callback = new ResultListener() {
            @Override
            public void onRadiosResult(PagedResult<Radio> results) {
                appendRadios(results);
                library.unregister(callback);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_radios_for_me, container, false);
        this.setupEmptyView(v, getString(StringRes.fragment_all_radios_empty_view));
        adapter = new RadioLibraryAdapter(this.getActivity().getApplicationContext(), library);

        View emptyView = v.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) v.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) v.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = v.findViewById(ViewIds.list_fast_scroll);

        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);

        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);

        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        quickScroll.init(4, listView, adapter, 1);

        quickScroll.setHandlebarColor(
                getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent)
        );

        hasMore = false;
        loadedCount = 0;

        this.setLoadingState(0);

        // Because the cast in onCreate lets only a DeezerSource or null through, this is false
        // only when no source is registered under the id.
        if (library instanceof DeezerSource) {
            library.register(callback);
            // The returned page is appended right away; a page delivered later reaches
            // appendRadios through callback.
            appendRadios(fetchRadios());
        }

        return v;
    }

    protected void appendRadios(PagedResult<Radio> results) {
        // Pages are treated as cumulative: with 20 radios shown and a 45-entry list whose total is
        // 60, entries 20 to 44 are added, loadedCount becomes 45 and hasMore is true. A list no
        // longer than the adapter adds nothing.
        if (results.getResultCode() != STATUS_ERROR &&
                results.getResultList().size() > adapter.getCount()) {
            adapter.addRadios(results.getResultList()
                    .subList(adapter.getCount(), results.getResultList().size()));
            adapter.notifyDataSetChanged();

            loadedCount = results.getResultList().size();
            hasMore = results.getTotal() != results.getResultList().size();
        }

        // Runs even when nothing was added, so an error code still reaches handleStatus.
        handleStatus(results.getResultCode());
    }

    protected PagedResult<Radio> fetchRadios() {
        // The loading state is set before the request; appendRadios then reports the result code
        // through handleStatus.
        setLoadingState(1);
        return library.getFavoriteRadios("0", loadedCount);
    }
}
