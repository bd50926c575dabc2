/*
 * Lists favourite artists from a Deezer source in a padded list driven by a QuickScroll handle,
 * with the list's own fast scroll and scrollbar switched off. newInstance stores the source id,
 * genre id and paddings, and onCreate requires both ids before resolving the source and building a
 * one-shot listener for artist results. onCreateView builds the adapter and views, resets
 * pagination and, for a DeezerSource, registers the listener and applies the first page returned
 * by getFavoriteArtists. onDestroyView unregisters the listener for a DeezerSource, and
 * onScrollStateChanged switches the adapter's fast-scroll flag and forwards the event.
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
import com.renvoza.core.adapters.collections.ArtistLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Artist;

public class TopArtistsFragment extends ScrollingFragment {

    // * ------------------------------------------------------ * //
    // * NEW INSTANCE                                           * //
    // * ------------------------------------------------------ * //

    public static TopArtistsFragment newInstance(int musicSource, String genreId, int paddingTop, int paddingSide) {
        TopArtistsFragment fragment = new TopArtistsFragment();

        Bundle arguments = new Bundle();

        // Music source
        arguments.putInt("TopArtistsFragment.Args.ARG_MUSIC_SOURCE", musicSource);
        // The genre key uses a different prefix pattern from the source key, and onCreate must
        // read it with the same literal.
        arguments.putString("TopArtistsFragment.ARG_GENRE_ID", genreId);

        // Padding
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        fragment.setArguments(arguments);

        return fragment;
    }

    // * ------------------------------------------------------ * //
    // * MEMBERS                                                * //
    // * ------------------------------------------------------ * //

    protected ArtistLibraryAdapter artistAdapter;

    /**
     * Count of artists shown, passed as the start position of the fetch and updated from the
     * result list size.
     */
    protected int offset;
    /**
     * True while the last applied total differs from the size of its list.
     */
    protected boolean hasMore;
    /**
     * Built in onCreate. It applies one artists result and then unregisters itself.
     */
    protected ResultListener listener;

    // Music source
    protected MusicSource source;

    /**
     * Read from the arguments and required by onCreate.
     */
    protected String genreId;

    // * ------------------------------------------------------ * //
    // * LIFECYCLE                                              * //
    // * ------------------------------------------------------ * //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Fails with IllegalStateException unless both keys were set, as newInstance does.
        if (!arguments.containsKey("TopArtistsFragment.Args.ARG_MUSIC_SOURCE")
                || !arguments.containsKey("TopArtistsFragment.ARG_GENRE_ID")) {
            throw new IllegalStateException("Missing arg, music source or genre Id not found. Please use newInstance()");
        }

        this.genreId = arguments.getString("TopArtistsFragment.ARG_GENRE_ID");

        // Source
        int musicSource = arguments.getInt("TopArtistsFragment.Args.ARG_MUSIC_SOURCE");
        // Stored as a plain MusicSource. Deezer-only calls cast it after an instanceof check.
        source = SourceManager.getInstance().getSource(musicSource);

        // Callbacks
        listener = new ResultListener() {
            @Override
            public void onArtistsResult(final PagedResult<Artist> result) {
                // Goes through the same tail-only append as the synchronous result, so a list the
                // adapter already holds adds nothing.
                appendArtists(result);
                source.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(LayoutIds.fragment_list_artists, container, false);

        // Set empty view
        setupEmptyView(fragmentView, getString(StringRes.fragment_all_artists_empty_view));

        // Set list adapter
        artistAdapter = new ArtistLibraryAdapter(getActivity().getApplicationContext(), source);

        // Get views on layout
        View viewEmpty = fragmentView.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) fragmentView.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) fragmentView.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = fragmentView.findViewById(ViewIds.list_fast_scroll);

        // Set list params
        listView.setFastScrollEnabled(false);
        // With the platform fast scroll and scrollbar off, the QuickScroll configured below is
        // attached to the same list.
        listView.setFastScrollAlwaysVisible(false);
        listView.setVerticalScrollBarEnabled(false);

        // Set empty view
        listView.setEmptyView(viewEmpty);
        // Set adapter
        listView.setAdapter(artistAdapter);
        // Listen scroll events
        listView.setOnScrollListener(this);

        // Add padding to match design
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        // Set scroll view colors
        quickScroll.init(4, listView, artistAdapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // Reset pagination
        hasMore = false;
        // Offset restarts at 0 with every new view, matching the new adapter.
        offset = 0;

        // fetch data if the source is Deezer
        if (source instanceof DeezerSource) {
            // Registered before the fetch so a callback for this request can reach the listener.
            source.register(listener);

            // Fetches with the literal genre "0" and the current offset, and applies the returned
            // result immediately.
            appendArtists(((DeezerSource) source).getFavoriteArtists("0", offset));
        }

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        // The same type test as onCreateView, so the listener is removed only where it could have
        // been registered.
        if (source instanceof DeezerSource) {
            source.unregister(listener);
        }
        super.onDestroyView();
    }

    // * ------------------------------------------------------ * //
    // * METHODS                                                * //
    // * ------------------------------------------------------ * //

    protected void appendArtists(PagedResult<Artist> artists) {
        if (artists.getResultCode() == STATUS_ERROR) {

        } else {
            // An empty list, like result code 42, skips the update. handleStatus still runs with
            // the result code.
            if (artists.getResultList().size() > 0) {
                // The result list is taken as starting at the first artist, and only the part past
                // the adapter's count is new. For example, a count of 30 and a list of 40 add 10
                // artists, set offset to 40, and set hasMore to true unless the total is 40.
                if (artists.getResultList().size() > artistAdapter.getCount()) {
                    artistAdapter.addArtists(artists.getResultList().subList(artistAdapter.getCount(), artists.getResultList().size()));
                    artistAdapter.notifyDataSetChanged();

                    // Update pagination
                    offset = artists.getResultList().size();
                    hasMore = artists.getTotal() != artists.getResultList().size();
                }
            }
        }
        // Always reached, whatever the result code, after any adapter update.
        handleStatus(artists.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // At rest the adapter's fast-scroll flag is set and the list is redrawn. While moving, the
        // flag is cleared with no redraw.
        if (scrollState == SCROLL_STATE_IDLE) {
            artistAdapter.setFastScroll(true);
            artistAdapter.notifyDataSetChanged();
        } else {
            artistAdapter.setFastScroll(false);
        }

        // Forwards to the base class's scrollListener only when it is set.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }
}
