/*
 * Shows a paged list of tracks from one music source, either every track or the results for one
 * search string, with fast scrolling and a sort choice between BPM and name. onCreate resolves the
 * source and builds a result listener. onCreateView builds the list and loads the first page.
 * Results come either as the direct return of createTracksRequest or through the registered
 * listener, and both go to onTracksLoaded, which appends only tracks the adapter does not yet
 * hold. Scrolling near the end requests the next page from trackOffset. The listener is registered
 * in onCreateView and unregistered in onDestroyView.
 */
package com.renvoza.core.fragments.commons;

import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.AppConfig;
import com.renvoza.core.adapters.collections.TrackLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.renvoza.core.trackutil.TrackUtils;
import com.renvoza.core.ui.dialogs.SingleChoiceCallback;
import com.renvoza.core.ui.dialogs.SingleChoiceDialog;
import com.renvoza.core.ui.dialogs.SortSingleChoiceDialog;
import com.renvoza.core.util.StoreNavigator;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;
import java.util.List;

public class TrackListFragment extends ScrollingFragment implements
        View.OnClickListener {

    /**
     * onCreate requires both keys. Bundle.containsKey is true even when the stored search string
     * is null, and a null search parameter selects the all-tracks mode.
     */
    private static final String ARG_MUSIC_SOURCE       = "TrackListFragment.Args.ARG_MUSIC_SOURCE";
    private static final String ARG_SEARCH_PARAMETER   = "TrackListFragment.Args.ARG_SEARCH_PARAMETER";

    /**
     * onCreateView builds the adapter over this list, and sortTracks reorders this same list in
     * place.
     */
    protected List<Track>       tracks;
    /**
     * Both paging fields are set only when onTracksLoaded accepts a result. The offset is the
     * number of tracks received so far and is where the next request starts.
     */
    protected boolean           hasMoreTracks;
    protected int               trackOffset;
    protected ResultListener    tracksListener;
    protected MusicSource       musicSource;
    protected String            searchParameter;

    /**
     * Holds the last state reported to onScrollStateChanged.
     */
    protected int               scrollState     = AbsListView.OnScrollListener.SCROLL_STATE_IDLE;

    protected TrackLibraryAdapter adapter;

    public static TrackListFragment newInstance(int musicSourceId,
            String searchParameter, int paddingTop, int paddingSide) {
        TrackListFragment fragment = new TrackListFragment();

        Bundle args = new Bundle();
        args.putInt(ARG_MUSIC_SOURCE, musicSourceId);
        args.putString(ARG_SEARCH_PARAMETER, searchParameter);
        // These literal keys must match the ones ScrollingFragment reads, or the paddings would
        // not reach paddingTop and paddingSide.
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        if (!args.containsKey(ARG_MUSIC_SOURCE) || !args.containsKey(ARG_SEARCH_PARAMETER)) {
            throw new IllegalStateException("Missing args. Please use newInstance()");
        }

        int musicSourceId = args.getInt(ARG_MUSIC_SOURCE);
        musicSource = SourceManager.getInstance().getSource(musicSourceId);
        searchParameter = args.getString(ARG_SEARCH_PARAMETER);
        // This must come after searchParameter is read, because createTracksListener chooses its
        // variant by whether searchParameter is null.
        tracksListener = createTracksListener();

        setHasOptionsMenu(true);

        // default to alphabetical sorting
        if (sortMode == -1) {
            // Only an unset mode of -1 is replaced. A mode the base fragment already holds is
            // kept.
            sortMode = 1;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_list_tracks, container, false);

        setupEmptyView(view,
                getString(StringRes.fragment_all_tracks_empty_view));

        // In limited mode the top padding becomes the theme's action bar height in pixels. If the
        // attribute does not resolve, the value passed in newInstance is kept.
        if (AppConfig.getLimited()) {
            TypedValue tv = new TypedValue();
            if (getActivity().getTheme().resolveAttribute(
                    android.R.attr.actionBarSize, tv, true)) {
                paddingTop = TypedValue.complexToDimensionPixelSize(tv.data,
                        getResources().getDisplayMetrics());
            }
        }

        // Each new view starts with an empty list. Together with the offset reset below, this
        // means a recreated view reloads from the first page.
        tracks = new ArrayList<Track>();
        adapter = new TrackLibraryAdapter(getActivity(), tracks);

        View emptyView = view.findViewById(ViewIds.layout_empty_view);

        listView = (ListView) view.findViewById(ViewIds.list_fast_scroll_list);
        quickScroll = (QuickScroll) view.findViewById(ViewIds.list_fast_scroll_quickscroll);
        fastScrollContainer = view.findViewById(ViewIds.list_fast_scroll);

        // Add limited version title if necessary
        if (AppConfig.getLimited() && musicSource instanceof MediaStoreLibrary) {
            // The adapter is told a header row exists so that its positions line up with the
            // list's added header view.
            addLimitedHeader(inflater);
            adapter.setHeaderEnabled(true);
        }

        listView.setEmptyView(emptyView);

        listView.setAdapter(adapter);
        // This fragment is the scroll listener. It switches the adapter's fast-scroll mode and
        // triggers paging in onScroll.
        listView.setOnScrollListener(this);

        // set the paddings
        listView.setPadding(0, paddingTop, 0, 0);

        quickScroll.setPadding(0, paddingTop, 0, 0);
        fastScrollContainer.setPadding(paddingSide, 0, paddingSide, 0);
        quickScroll.init(3,
                listView, adapter, 1);
        quickScroll.setHandlebarColor(
                getResources().getColor(ColorResources.platine_general_grey),
                getResources().getColor(ColorResources.application_orange_color),
                getResources().getColor(ColorResources.transparent));

        quickScroll
                .setIndicatorColor(getResources().getColor(ColorResources.fast_scroll_indicator_bg),
                        getResources().getColor(ColorResources.fast_scroll_indicator_bg),
                        getResources().getColor(ColorResources.fast_scroll_indicator_text));

        // Paging restarts at zero for the fresh list built above.
        hasMoreTracks = false;
        trackOffset = 0;

        setLoadingState(0);
        // The listener is registered before the first request, so results the source delivers
        // later through it still reach onTracksLoaded.
        musicSource.register(tracksListener);
        // The request's immediate return value is handed straight to onTracksLoaded. That result
        // may already hold tracks.
        onTracksLoaded(createTracksRequest());

        // Applies the current sort mode to whatever the first load added.
        sortTracks(sortMode);

        return view;
    }

    @Override
    public void onDestroyView() {
        // Undoes the registration made in onCreateView, so the source stops calling back into a
        // destroyed view.
        musicSource.unregister(tracksListener);
        super.onDestroyView();
    }

    /**
     * Treats the result list as cumulative from the start. Only the part past the adapter's
     * current count is appended. For example, with 50 tracks shown and a result of 80, items 50 to
     * 79 are added and trackOffset becomes 80. A result with no more tracks than are shown adds
     * nothing.
     */
    protected void onTracksLoaded(PagedResult<Track> result) {
        // status 42 marks a discarded result
        if (result.getResultCode() != STATUS_ERROR &&
                result.getResultList().size() > adapter.getCount()) {

            // append the new tracks to the adapter
            adapter.addTracks(result.getResultList().subList(adapter.getCount(), result.getResultList().size()));
            adapter.notifyDataSetChanged();

            trackOffset = result.getResultList().size();
            // With a total of 80 and 80 received, this is false and onScroll stops requesting.
            // With a total of 200, it stays true.
            hasMoreTracks = result.getTotal() != result.getResultList().size();
        }

        // The status is handled for every result, including those that added no tracks.
        handleStatus(result.getResultCode());
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // Set the fastScroll mode to change the meaning of the position

        if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            adapter.setFastScroll(true);
            adapter.notifyDataSetChanged(); // update the list
        } else {
            adapter.setFastScroll(false);
        }
        // Kept so that other code can tell whether the list is currently moving.
        this.scrollState = scrollState;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);

        // A request fires once the last screenful is visible. For example, with 100 items and 10
        // visible, it fires when the last visible position reaches 90 or more.
        if (hasMoreTracks &&
                totalItemCount >= visibleItemCount &&
                view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
            onTracksLoaded(createTracksRequest());
        }
    }

    @Override
    public void onClick(View v) {
        // Only the limited-version banner is wired to this listener, in addLimitedHeader.
        if (v.getId() == ViewIds.header_limited) {
            StoreNavigator.openExpertMarket(getActivity(), "libraryBanner");
        }
    }

    /**
     * The all-tracks variant forwards every all-tracks result. The search variant overrides only
     * the search callback.
     */
    protected ResultListener createTracksListener() {
        if (searchParameter == null) {
            return new ResultListener() {
                @Override
                public void onAllTracksLoaded(PagedResult<Track> result) {
                    onTracksLoaded(result);
                }
            };
        } else {
            return new ResultListener() {
                @Override
                public void onSearchTracksLoaded(PagedResult<Track> result) {
                    // Results for any other query, such as an earlier search, are ignored.
                    if (result.getQuery().equals(searchParameter)) {
                        onTracksLoaded(result);
                    }
                }
            };
        }
    }

    /**
     * Sets the loading state, then returns whatever the source has for the next page. The caller
     * passes this to onTracksLoaded.
     */
    protected PagedResult<Track> createTracksRequest() {
        setLoadingState(1);
        PagedResult<Track> tracksRequest;
        if (AppConfig.getLimited() && musicSource instanceof MediaStoreLibrary) {
            // In limited mode with the media store source, a completed result is built from the
            // sample tracks. Its total equals its size, so hasMoreTracks becomes false after one
            // load.
            tracksRequest = new PagedResult<Track>();
            tracksRequest.setQuery("Samples");
            tracksRequest.setResultCode(STATUS_COMPLETE);

            List<Track> items = AppConfig.loadSampleTracks(getActivity());

            tracksRequest.setResultList(items);
            tracksRequest.setTotal(items.size());
        } else if (searchParameter == null) {
            // Both source calls page from trackOffset, the count of tracks already received.
            tracksRequest = musicSource.getAllTracks(trackOffset);
        } else {
            tracksRequest = musicSource.searchTracks(searchParameter, trackOffset);
        }
        return tracksRequest;
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
        // The sort item appears only for the media store source. It must already exist in the
        // menu, hence the null check.
        if (musicSource instanceof MediaStoreLibrary) {
            MenuItem sort = menu.findItem(ViewIds.menu_sort_by);
            if (sort != null)
                sort.setVisible(true);
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == ViewIds.menu_sort_by) {
            SingleChoiceDialog dialog;
            // The dialog's index matches the sortTracks codes: 0 for BPM and 1 for name. Any mode
            // other than 0 preselects name.
            int sortIndex = 1; // alphabetic by default
            if (sortMode == 0) {
                sortIndex = 0;
            }
            dialog = SortSingleChoiceDialog.newSortInstance(
                    0, new String[]{
                            getString(StringRes.menu_sort_BPM),
                            getString(StringRes.menu_sort_alphabetical)
                    },
                    sortIndex);

            dialog.setCallback(new SingleChoiceCallback() {
                @Override
                public void onItemSelected(int requestCode, int which) {
                    // Choice 0 sorts by BPM. Any other choice sorts by name.
                    if (which == 0) {
                        sortTracks(0);
                    } else {
                        sortTracks(1);
                    }
                }
            });
            dialog.show(getActivity().getFragmentManager(), null);
            return true;
        } else {
            return super.onOptionsItemSelected(item);
        }
    }

    private void addLimitedHeader(LayoutInflater inflater) {

        // The banner is inflated without a parent and added as a list header. Its clickable view
        // routes to onClick.
        View header = inflater.inflate(LayoutIds.header_limited_version, null, false);
        header.findViewById(ViewIds.header_limited).setOnClickListener(this);
        listView.addHeaderView(header);

        // The built-in fast scroll and scrollbar are turned off while the banner header is
        // present.
        listView.setFastScrollEnabled(false);
        listView.setVerticalScrollBarEnabled(false);
    }

    // 0 sorts by BPM, 1 sorts by track name
    @Override
    public void sortTracks(int pSortMode) {

        // A mode other than 0 or 1 leaves both the order and sortMode unchanged, but the adapter
        // is still refreshed.
        if (pSortMode == 0) {
            TrackUtils.sortByBpm(tracks);
            sortMode = 0;
            adapter.setScrollPosition(sortMode);
        }
        if (pSortMode == 1) {
            TrackUtils.sortByName(tracks);
            sortMode = 1;
            adapter.setScrollPosition(sortMode);
        }

        adapter.notifyDataSetChanged();
    }

}
