/*
 * Shows the genres of one music source, picked by an id in the fragment arguments, in a list with
 * a fast-scroll handle. newInstance stores the source id and paddings. onCreate resolves the
 * source and builds a listener that passes each genre result to appendGenres and then unregisters
 * itself. onCreateView builds a fresh adapter and list, registers the listener for any source type
 * and, for a SoundcloudLibrary, appends the genre tags that getGenreTags returns right away.
 * appendGenres hands only the part of a result past the adapter's current count to the adapter,
 * and onDestroyView unregisters the listener.
 */
package com.renvoza.core.fragments.streaming.soundcloud;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.adapters.charts.GenreLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.library.core.res.R;
import com.sdk.android.djit.datamodels.Genre;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;

import java.util.List;

public class CategoriesGenreFragment extends ScrollingFragment {

    /**
     * Unregisters itself after its first genre delivery, so a further callback needs another
     * register call.
     */
    protected ResultListener listener;
    protected MusicSource musicSource;
    /**
     * True when the result total differs from the size of the accepted result list; set back to
     * false each time the view is rebuilt.
     */
    protected boolean hasMore;
    /**
     * Holds the size of the whole result list last accepted, not the size of the last page.
     */
    protected int loadedCount;
    protected GenreLibraryAdapter adapter;

    /**
     * The only way to get the source key that onCreate insists on; the padding values go under
     * keys named for ScrollingFragment.
     */
    public static CategoriesGenreFragment newInstance(int musicSourceId,
                                                      int paddingTop, int paddingSide) {
        CategoriesGenreFragment fragment = new CategoriesGenreFragment();
        Bundle args = new Bundle();

        args.putInt("CategoriesGenreFragment.Args.ARG_MUSIC_SOURCE", musicSourceId);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();

        // Fails at once when newInstance was bypassed, because Bundle.getInt would otherwise
        // return 0 and look up source 0 without any error.
        if (!args.containsKey("CategoriesGenreFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        int musicSourceId = args.getInt("CategoriesGenreFragment.Args.ARG_MUSIC_SOURCE");
        musicSource = SourceManager.getInstance().getSource(musicSourceId);

        listener = new ResultListener() {
            @Override
            public void onGenresLoaded(PagedResult<Genre> result) {
                // Appends before unregistering, so the result reaches the adapter even though this
                // listener stops hearing later genre results.
                appendGenres(result);
                musicSource.unregister(listener);
            }
        };
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_categories_genre, container, false);

        setupEmptyView(rootView, getString(R.string.fragment_genre_empty_view));

        // The adapter is created on every view build, so adapter.getCount() starts at 0 and
        // appendGenres sees the first result as wholly new.
        adapter = new GenreLibraryAdapter(getActivity().getApplicationContext(), musicSource, 0);

        View emptyView = rootView.findViewById(R.id.layout_empty_view);
        listView = (ListView) rootView.findViewById(R.id.list_fast_scroll_list);
        quickScroll = (QuickScroll) rootView.findViewById(R.id.list_fast_scroll_quickscroll);
        fastScrollContainer = rootView.findViewById(R.id.list_fast_scroll);

        listView.setEmptyView(emptyView);
        listView.setAdapter(adapter);
        listView.setOnScrollListener(this);
        listView.setPadding(0, paddingTop, 0, 0);

        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);

        int quickScrollType = 4;
        quickScroll.init(quickScrollType, listView, adapter, 1);
        quickScroll.setHandlebarColor(
                getResources().getColor(R.color.platine_general_grey),
                getResources().getColor(R.color.application_orange_color),
                getResources().getColor(R.color.transparent)
        );

        // Reset with the new adapter so the counters match an empty list when the fragment gets a
        // new view.
        hasMore = false;
        loadedCount = 0;

        // Registered for every source type, which matches the unconditional unregister in
        // onDestroyView.
        musicSource.register(listener);

        if (musicSource instanceof SoundcloudLibrary) {
            SoundcloudLibrary soundcloudLibrary = (SoundcloudLibrary) musicSource;

            // The tags come back at once as a PagedResult and take the same append path as results
            // delivered to the listener.
            appendGenres(soundcloudLibrary.getGenreTags());
        }

        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Keeps later genre callbacks from reaching appendGenres after the list view is gone.
        musicSource.unregister(listener);
        super.onDestroyView();
    }

    /**
     * With an adapter count of 20, a 30-genre result with total 50 passes genres 20 to 29 to
     * setGenres, sets loadedCount to 30 and hasMore to true. A result no longer than the count,
     * such as the same page delivered twice, changes nothing.
     */
    protected void appendGenres(PagedResult<Genre> result) {
        if (result.getResultCode() != STATUS_ERROR
                && result.getResultList().size() > adapter.getCount()) {
            // subList is a view over the result's list from the adapter's count to its end, not a
            // copy.
            List<Genre> genres = result.getResultList().subList(adapter.getCount(), result.getResultList().size());
            adapter.setGenres(genres);
            adapter.notifyDataSetChanged();
            loadedCount = result.getResultList().size();

            hasMore = result.getTotal() != result.getResultList().size();
        }

        // Runs for every result, including errors and results that add nothing.
        handleStatus(result.getResultCode());
    }
}
