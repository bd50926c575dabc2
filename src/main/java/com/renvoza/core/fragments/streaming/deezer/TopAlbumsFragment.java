/*
 * Lists favourite albums for one genre from a Deezer source, using a QuickScroll handle while the
 * list's own fast scroll and scrollbar are switched off. newInstance stores the source id, genre
 * id and paddings. onCreate requires the source and genre keys, resolves the source and builds a
 * listener that applies one albums result and unregisters. onCreateView builds the adapter and
 * views, resets pagination and, for a DeezerSource, registers the listener and applies the result
 * of requestAlbums at once. onScrollStateChanged switches the adapter's fast-scroll flag with the
 * scroll state and forwards the event.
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
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.b.a.ids.LayoutIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.collections.AlbumLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;

public class TopAlbumsFragment extends ScrollingFragment {

    // * ------------------------------------------------------ * //
    // * NEW INSTANCE                                           * //
    // * ------------------------------------------------------ * //

    public static TopAlbumsFragment newInstance(int musicSource, String idGenre, int paddingTop, int paddingSide) {
        TopAlbumsFragment fragment = new TopAlbumsFragment();

        Bundle arguments = new Bundle();

        // Music source
        arguments.putInt("TopAlbumsFragment.Args.ARG_MUSIC_SOURCE", musicSource);
        // The genre key lacks the Args segment that the source key has. onCreate reads it with the
        // same literal, so both places must change together.
        arguments.putString("TopAlbumsFragment.ARG_GENRE_ID", idGenre);

        // Padding
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        fragment.setArguments(arguments);

        return fragment;
    }

    // * ------------------------------------------------------ * //
    // * MEMBERS                                                * //
    // * ------------------------------------------------------ * //

    protected AlbumLibraryAdapter albumAdapter;

    /**
     * Number of albums shown, used as the start position of the next getFavoriteAlbums call.
     */
    protected int offset;
    /**
     * Set to true when the last applied result's total differs from its list size.
     */
    protected boolean hasMore;
    /**
     * Applies one albums result and then unregisters itself.
     */
    protected ResultListener listener;

    // Music source
    protected MusicSource library;

    /**
     * Passed unchanged to getFavoriteAlbums. A null genre stored by newInstance still passes the
     * containsKey check in onCreate, because Bundle keeps the key.
     */
    protected String genreId;

    // * ------------------------------------------------------ * //
    // * LIFECYCLE                                              * //
    // * ------------------------------------------------------ * //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Both keys must be present, otherwise creation stops with IllegalStateException.
        if (!arguments.containsKey("TopAlbumsFragment.Args.ARG_MUSIC_SOURCE")
                || !arguments.containsKey("TopAlbumsFragment.ARG_GENRE_ID")) {
            throw new IllegalStateException("Missing arg, music source or genre Id not found. Please use newInstance()");
        }

        this.genreId = arguments.getString("TopAlbumsFragment.ARG_GENRE_ID");

        // Source
        int musicSource = arguments.getInt("TopAlbumsFragment.Args.ARG_MUSIC_SOURCE");
        // Kept as a plain MusicSource. Only requestAlbums casts it, and it is reached only inside
        // the DeezerSource branch of onCreateView.
        library = SourceManager.getInstance().getSource(musicSource);

        // Callbacks
        listener = new ResultListener() {
            @Override
            public void onAlbumsResult(final PagedResult<Album> result) {
                // Re-delivering a list the adapter already holds adds nothing, because only the
                // tail past the adapter's count is appended.
                appendAlbums(result);
                library.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(LayoutIds.fragment_list_albums, container, false);

        // Set empty view
        setupEmptyView(fragmentView, getString(StringRes.fragment_all_albums_empty_view));

        // Set list adapter
        albumAdapter = new AlbumLibraryAdapter(getActivity().getApplicationContext(), library);

        // Get views on layout
        View viewEmpty = fragmentView.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) fragmentView.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) fragmentView.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = fragmentView.findViewById(ViewIds.list_fast_scroll);

        // Set list params
        listView.setFastScrollEnabled(false);
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);

        // Set empty view
        listView.setEmptyView(viewEmpty);
        // Set adapter
        listView.setAdapter(albumAdapter);
        // Listen scroll events
        listView.setOnScrollListener(this);

        // Add padding to match design
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        // Set scroll view colors
        quickScroll.init(4, listView, albumAdapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // Reset pagination
        hasMore = false;
        // Pagination restarts with each new view, matching the fresh adapter created above.
        offset = 0;

        // fetch data if the source is Deezer
        if (library instanceof DeezerSource) {
            // Registration happens here and not inside requestAlbums, so it covers this first
            // request only, and the listener drops itself after one result.
            library.register(listener);

            // The synchronous result is applied now, and a later callback for the same request
            // goes through appendAlbums again.
            appendAlbums(requestAlbums());
        }

        return fragmentView;
    }

    // * ------------------------------------------------------ * //
    // * METHODS                                                * //
    // * ------------------------------------------------------ * //

    protected void appendAlbums(PagedResult<Album> albums) {
        if (albums.getResultCode() == STATUS_ERROR) {

        } else {
            // An empty list, like result code 42, leaves the adapter and pagination untouched.
            // handleStatus still runs with the result code.
            if (albums.getResultList().size() > 0) {
                // Only the entries past the adapter's count are added. For example, a count of 10
                // and a list of 25 add subList(10, 25), 15 albums, and set offset to 25 and
                // hasMore to true unless the total is 25.
                if (albums.getResultList().size() > albumAdapter.getCount()) {
                    albumAdapter.addAlbums(albums.getResultList().subList(albumAdapter.getCount(), albums.getResultList().size()));
                    albumAdapter.notifyDataSetChanged();

                    // Update pagination
                    offset = albums.getResultList().size();
                    hasMore = albums.getTotal() != albums.getResultList().size();
                }
            }
        }
        // Called for every result, including errors, after any adapter change.
        handleStatus(albums.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // At rest the adapter's fast-scroll flag is set and the list is redrawn. During any other
        // scroll state the flag is cleared without a redraw.
        if (scrollState == SCROLL_STATE_IDLE) {
            albumAdapter.setFastScroll(true);
            albumAdapter.notifyDataSetChanged();
        } else {
            albumAdapter.setFastScroll(false);
        }

        // The event is passed on to the base class's scrollListener only when one has been set.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    private PagedResult<Album> requestAlbums() {
        // Casts without a type check and relies on the caller being inside the DeezerSource
        // branch.
        return ((DeezerSource) library).getFavoriteAlbums(this.genreId, offset);
    }
}
