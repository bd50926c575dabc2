/*
 * Shows the genre charts from a Deezer source in a padded list with a QuickScroll handle, plus a
 * recommendation view that opens RecommendationActivity for the same source. newInstance stores
 * the source id and paddings. onCreate resolves the source and builds a listener that applies one
 * genres result and then unregisters. onCreateView wires the views, sets the loading state and,
 * for a DeezerSource, applies the result of requestGenres, which registers the listener before
 * calling getGenres. onDestroyView unregisters the listener for a DeezerSource.
 */
package com.renvoza.core.fragments.streaming.deezer;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.b.a.ids.ColorResources;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.b.a.ids.LayoutIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.charts.GenreLibraryAdapter;
import com.renvoza.core.activities.deezer.RecommendationActivity;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Genre;

public class TopChartsFragment extends ScrollingFragment implements View.OnClickListener {

    // * ------------------------------------------------------ * //
    // * NEW INSTANCE                                           * //
    // * ------------------------------------------------------ * //

    public static TopChartsFragment newInstance(int musicSource, int paddingTop, int paddingSide) {
        TopChartsFragment fragment = new TopChartsFragment();

        Bundle arguments = new Bundle();

        // Music source
        arguments.putInt("TopChartsFragment.Args.ARG_MUSIC_SOURCE", musicSource);

        // Padding
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        // Only the source key is checked in onCreate, and the padding keys use the
        // ScrollingFragment prefix.
        arguments.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        fragment.setArguments(arguments);

        return fragment;
    }

    // * ------------------------------------------------------ * //
    // * MEMBERS                                                * //
    // * ------------------------------------------------------ * //

    protected GenreLibraryAdapter chartAdapter;

    /**
     * Number of genres shown, used as the start position of getGenres and set from the last
     * applied list size.
     */
    protected int offset;
    /**
     * True while the last applied total differs from the size of its list.
     */
    protected boolean hasMore;
    /**
     * Registered by each requestGenres call. It removes itself after one genres result.
     */
    protected ResultListener listener;

    // Music source
    protected MusicSource source;

    // * ------------------------------------------------------ * //
    // * LIFECYCLE                                              * //
    // * ------------------------------------------------------ * //

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle arguments = getArguments();
        // Missing source arguments stop creation with IllegalStateException.
        if (!arguments.containsKey("TopChartsFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        // Source
        int musicSource = arguments.getInt("TopChartsFragment.Args.ARG_MUSIC_SOURCE");
        // Kept as MusicSource. The Deezer call in requestGenres casts it and is reached only after
        // an instanceof check.
        source = SourceManager.getInstance().getSource(musicSource);

        // Callbacks
        listener = new ResultListener() {
            @Override
            public void onGenresResult(final PagedResult<Genre> result) {
                // The callback uses the same append as the synchronous result, so a list no longer
                // than the adapter's count changes nothing.
                appendGenres(result);
                source.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View fragmentView = inflater.inflate(LayoutIds.fragment_top_charts, container, false);

        // Set empty view
        setupEmptyView(fragmentView, getString(StringRes.fragment_all_tracks_empty_view));

        // Set list adapter
        chartAdapter = new GenreLibraryAdapter(getActivity().getApplicationContext(), source, 1);

        // Get views on layout
        View viewEmpty = fragmentView.findViewById(ViewIds.layout_empty_view);
        listView = (ListView) fragmentView.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) fragmentView.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = fragmentView.findViewById(ViewIds.list_fast_scroll);
        // This is the only view given the fragment as click listener, and onClick accepts only its
        // id.
        fragmentView.findViewById(ViewIds.deezer_recommandation).setOnClickListener(this);

        // Set empty view
        listView.setEmptyView(viewEmpty);
        // Set adapter
        listView.setAdapter(chartAdapter);
        // Listen scroll events
        listView.setOnScrollListener(this);

        // Add padding to match design
        listView.setPadding(0, paddingTop, 0, 0);
        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        // Set scroll view colors
        quickScroll.init(4, listView, chartAdapter, 1);
        quickScroll.setHandlebarColor(getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        // Reset pagination
        hasMore = false;
        // Pagination restarts with each new view and its new adapter.
        offset = 0;

        // Init load state
        setLoadingState(0);

        // fetch data if the source is Deezer
        if (source instanceof DeezerSource) {
            // The result returned by requestGenres is applied immediately, and any later callback
            // is applied through the same method.
            appendGenres(requestGenres());
        }

        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        if (source instanceof DeezerSource) {
            // Removes the listener if a request has not yet delivered its result.
            source.unregister(listener);
        }
        super.onDestroyView();
    }

    private PagedResult<Genre> requestGenres() {
        // The loading state set at view creation is switched before the listener is registered and
        // the fetch starts.
        setLoadingState(1);
        source.register(listener);
        // The cast relies on the caller having checked for DeezerSource.
        return ((DeezerSource) source).getGenres(offset);
    }

    // * ------------------------------------------------------ * //
    // * METHODS                                                * //
    // * ------------------------------------------------------ * //

    protected void appendGenres(PagedResult<Genre> genres) {
        // Result code 42 leaves the adapter and pagination untouched but still reaches
        // handleStatus.
        if (genres.getResultCode() == STATUS_ERROR) {

        } else {
            // Only the tail past the adapter's count is given to setGenres. For example, a count
            // of 0 and a list of 12 pass all 12, set offset to 12, and set hasMore to true unless
            // the total is 12.
            if (genres.getResultList().size() > chartAdapter.getCount()) {
                if (chartAdapter.getCount() < genres.getResultList().size()) {
                    chartAdapter.setGenres(genres.getResultList().subList(chartAdapter.getCount(), genres.getResultList().size()));
                    chartAdapter.notifyDataSetChanged();

                    // Update pagination
                    offset = genres.getResultList().size();
                    hasMore = genres.getTotal() != genres.getResultList().size();
                }
            }
        }
        // Runs for every result code, after any adapter update.
        handleStatus(genres.getResultCode());
    }

    @Override
    public void onClick(View v) {
        // Any other view id throws IllegalArgumentException, because the fragment registers itself
        // as click listener on one view only.
        if (v.getId() != ViewIds.deezer_recommandation) {
            throw new IllegalArgumentException("View clicked not supported. Found : " + v);
        }
        // Starts the recommendation screen with the same source this list uses.
        RecommendationActivity.start(getActivity(), source);
    }
}
