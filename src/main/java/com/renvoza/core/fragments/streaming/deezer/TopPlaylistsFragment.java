/*
 * Lists favourite playlists for a genre from a Deezer source, using a QuickScroll handle while the
 * list's own fast scroll and scrollbar are switched off. newInstance stores the source id, genre
 * id and paddings, and onCreate requires both ids, resolves the source and builds a listener that
 * applies one playlists result and unregisters. onCreateView attaches the layout's empty view
 * without setting its text, resets pagination and, for a DeezerSource, registers the listener and
 * applies the result of requestPlaylists at once. appendPlaylists changes only the adapter and
 * pagination fields, and onScrollStateChanged switches the adapter's fast-scroll flag and forwards
 * the event.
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
import com.b.a.ids.ViewIds;
import com.b.a.ids.LayoutIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.collections.PlaylistLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Playlist;

public class TopPlaylistsFragment extends ScrollingFragment {

    // * ------------------------------------------------------ * //
    // * NEW INSTANCE                                           * //
    // * ------------------------------------------------------ * //

    public static TopPlaylistsFragment newInstance(int musicSource, String genreId, int paddingTop, int paddingSide) {
        TopPlaylistsFragment fragment = new TopPlaylistsFragment();

        Bundle arguments = new Bundle();

        // Music source
        arguments.putInt("TopPlaylistsFragment.Args.ARG_MUSIC_SOURCE", musicSource);
        // The genre key lacks the Args segment of the source key, and onCreate reads both with the
        // same literals.
        arguments.putString("TopPlaylistsFragment.ARG_GENRE_ID", genreId);

        // Padding
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        fragment.setArguments(arguments);

        return fragment;
    }

    // * ------------------------------------------------------ * //
    // * MEMBERS                                                * //
    // * ------------------------------------------------------ * //

    protected PlaylistLibraryAdapter playlistAdapter;

    /**
     * Number of playlists shown, passed as the start position of getFavoritePlaylists.
     */
    protected int offset;
    /**
     * True when the last applied total differs from its list size.
     */
    protected boolean hasMore;
    /**
     * Applies one playlists result and then unregisters itself.
     */
    protected ResultListener listener;

    // Music source
    protected MusicSource source;

    /**
     * Passed unchanged to getFavoritePlaylists. A null value from newInstance still passes
     * containsKey, because Bundle keeps the key.
     */
    protected String genreId;

    // * ------------------------------------------------------ * //
    // * LIFECYCLE                                              * //
    // * ------------------------------------------------------ * //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Both keys are required, otherwise creation stops with IllegalStateException.
        if (!arguments.containsKey("TopPlaylistsFragment.Args.ARG_MUSIC_SOURCE")
                || !arguments.containsKey("TopPlaylistsFragment.ARG_GENRE_ID")) {
            throw new IllegalStateException("Missing arg, music source or genre Id not found. Please use newInstance()");
        }

        this.genreId = arguments.getString("TopPlaylistsFragment.ARG_GENRE_ID");

        // Source
        int musicSource = arguments.getInt("TopPlaylistsFragment.Args.ARG_MUSIC_SOURCE");
        // Stored as MusicSource. requestPlaylists casts it only after onCreateView has checked the
        // type.
        source = SourceManager.getInstance().getSource(musicSource);

        // Callbacks
        listener = new ResultListener() {
            @Override
            public void onPlaylistsResult(final PagedResult<Playlist> result) {
                // The same tail-only append used for the synchronous result applies here too.
                appendPlaylists(result);
                source.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(LayoutIds.fragment_list_playlists, container, false);

        // Set list adapter
        playlistAdapter = new PlaylistLibraryAdapter(getActivity().getApplicationContext(), source);

        // Get views on layout
        View viewEmpty = fragmentView.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) fragmentView.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) fragmentView.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = fragmentView.findViewById(ViewIds.list_fast_scroll);

        // Set list params
        listView.setFastScrollEnabled(false);
        // The platform fast scroll and scrollbar are off, and the QuickScroll set up below works
        // on this list.
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);

        // Set empty view
        listView.setEmptyView(viewEmpty);
        // Set adapter
        listView.setAdapter(playlistAdapter);
        // Listen scroll events
        listView.setOnScrollListener(this);

        // Add padding to match design
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        // Set scroll view colors
        quickScroll.init(4, listView, playlistAdapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // Reset pagination
        hasMore = false;
        // Offset restarts at 0 with every new view and its new adapter.
        offset = 0;

        // fetch data if the source is Deezer
        if (source instanceof DeezerSource) {
            // Registered once here for the first request, and the listener drops itself after one
            // result.
            source.register(listener);

            // The synchronous result is applied before any callback can arrive through the
            // listener.
            appendPlaylists(requestPlaylists());
        }

        return fragmentView;
    }

    // * ------------------------------------------------------ * //
    // * METHODS                                                * //
    // * ------------------------------------------------------ * //

    protected void appendPlaylists(PagedResult<Playlist> playlists) {
        if (playlists.getResultCode() == STATUS_ERROR) {

        } else {
            // An empty list leaves the adapter and pagination as they were.
            if (playlists.getResultList().size() > 0) {
                // Only entries past the adapter's count are added. For example, a count of 20 and
                // a list of 32 add 12 playlists, set offset to 32, and set hasMore to true unless
                // the total is 32.
                if (playlists.getResultList().size() > playlistAdapter.getCount()) {
                    playlistAdapter.addPlaylists(playlists.getResultList().subList(playlistAdapter.getCount(), playlists.getResultList().size()));
                    playlistAdapter.notifyDataSetChanged();

                    // Update pagination
                    offset = playlists.getResultList().size();
                    hasMore = playlists.getTotal() != playlists.getResultList().size();
                }
            }
        }
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // At rest the fast-scroll flag is set and the list is redrawn. In any other state the flag
        // is cleared without a redraw.
        if (scrollState == SCROLL_STATE_IDLE) {
            playlistAdapter.setFastScroll(true);
            playlistAdapter.notifyDataSetChanged();
        } else {
            playlistAdapter.setFastScroll(false);
        }

        // Passes the event to the base class's scrollListener when one is set.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private PagedResult<Playlist> requestPlaylists() {
        // Casts without a check, so it must be called only for a DeezerSource, as onCreateView
        // does.
        return ((DeezerSource) source).getFavoritePlaylists(this.genreId, offset);
    }
}
