/*
 * Lists favorite tracks for a genre from a source chosen by id, loading them only when that source
 * is a DeezerSource. newInstance stores the source id, genre id and paddings, and onCreate rejects
 * arguments missing either id. onCreateView registers a listener, fetches a page synchronously and
 * appends it; the listener appends a page delivered later and unregisters itself, and
 * onDestroyView unregisters it as well. appendTracks adds only the part of a page beyond what the
 * adapter holds. The fragment is also the list's scroll listener, enabling the adapter header only
 * while the list is idle and forwarding every scroll state to scrollListener.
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

public class TopTracksFragment extends ScrollingFragment implements AbsListView.OnScrollListener {
    protected TrackLibraryAdapter adapter;
    protected ResultListener callback;
    protected MusicSource library;
    protected int loadedCount;
    protected boolean hasMore;
    /**
     * Genre passed to getFavoriteTracks, read from the genre key that newInstance writes.
     */
    protected String genreId;

    public static TopTracksFragment newInstance(int musicSource, String genreId, int paddingTop, int paddingSide) {
        TopTracksFragment fragment = new TopTracksFragment();
        Bundle args = new Bundle();
        args.putInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE", musicSource);
        // The genre key uses its own prefix; onCreate reads the same string, so both must stay in
        // step.
        args.putString("TopPlaylistsFragment.ARG_GENRE_ID", genreId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = this.getArguments();

        if (!args.containsKey("TopTracksFragment.Args.ARG_MUSIC_SOURCE")
                || !args.containsKey("TopPlaylistsFragment.ARG_GENRE_ID")) {
            throw new IllegalStateException(
                    "Missing arg, music source or genre Id not found. Please use newInstance()");
        }

        genreId = args.getString("TopPlaylistsFragment.ARG_GENRE_ID");

        int sourceId = args.getInt("TopTracksFragment.Args.ARG_MUSIC_SOURCE");
        // Any MusicSource is accepted here; a non-Deezer source gets no registration or fetch and
        // leaves the adapter empty.
        library = SourceManager.getInstance().getSource(sourceId);

        // The listener removes itself once the result has been delivered.
        callback = new ResultListener() {
            @Override
            public void onTracksResult(PagedResult<Track> results) {
                appendTracks(results);
                library.unregister(callback);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(LayoutIds.fragment_list_tracks, container, false);

        this.setupEmptyView(v, getString(StringRes.fragment_all_tracks_empty_view));
        adapter = new TrackLibraryAdapter(this.getActivity().getApplicationContext());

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

        if (library instanceof DeezerSource) {
            library.register(callback);
            appendTracks(fetchTracks());
        }

        return v;
    }

    @Override
    public void onDestroyView() {
        // Mirrors the registration in onCreateView, covering the case where no page was delivered
        // before the view was destroyed, since the listener only removes itself on delivery.
        if (library instanceof DeezerSource) {
            library.unregister(callback);
        }
        super.onDestroyView();
    }

    protected void appendTracks(PagedResult<Track> results) {
        // Example: with 0 tracks shown, a 30-entry list with total 30 adds all 30, sets
        // loadedCount to 30 and hasMore to false. Empty lists and lists no longer than the adapter
        // add nothing, yet handleStatus below still gets the code.
        if (results.getResultCode() != STATUS_ERROR &&
                results.getResultList().size() > 0 &&
                results.getResultList().size() > adapter.getCount()) {
            adapter.addTracks(results.getResultList()
                    .subList(adapter.getCount(), results.getResultList().size()));
            adapter.notifyDataSetChanged();

            loadedCount = results.getResultList().size();
            hasMore = results.getTotal() != results.getResultList().size();
        }

        handleStatus(results.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Headers are enabled only at rest, with a refresh so rows are rebound; during scrolling
        // they are just turned off without a refresh.
        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.setHeaderEnabled(true);
            adapter.notifyDataSetChanged();
        } else {
            adapter.setHeaderEnabled(false);
        }

        // scrollListener is optional and inherited; it is called after the adapter has been
        // updated.
        if (this.scrollListener != null) {
            this.scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private PagedResult<Track> fetchTracks() {
        // The cast holds because this is called only after the instanceof check in onCreateView.
        return ((DeezerSource) library).getFavoriteTracks(genreId, loadedCount);
    }
}
