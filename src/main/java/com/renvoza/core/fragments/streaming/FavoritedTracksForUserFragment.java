package com.renvoza.core.fragments.streaming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.renvoza.core.R;
import com.renvoza.core.adapters.collections.TrackLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Track;

/**
 * {@link FavoritedTracksForUserFragment} shows the favorited tracks of a user from a streaming music service.
 * It needs as arguments the MusicSourceId and the user name.
 */
public class FavoritedTracksForUserFragment extends ScrollingFragment {

    // --------------------------------------------------
    // Constants
    // --------------------------------------------------

	/** The argument for a user name */
	private static final String ARG_USER = "FavoritedTracksForUserFragment.Args.ARG_USER";

	// --------------------------------------------------
	// Attributes
	// --------------------------------------------------

	protected String userName;
	/** The DataProvider, listener and adapter for the favorites */
	protected MusicSource source;
	protected ResultListener listener;
	protected TrackLibraryAdapter adapter;

	/** Whether more tracks remain to be fetched */
	protected boolean hasMore;
	/** The offset to fetch next tracks */
	protected int offset;

	// --------------------------------------------------
	// Constructor
	// --------------------------------------------------

	/**
	 * Create a new instance with the scrolling parameters and the MusicSourceId and the user in parameter.
	 * 
	 * @param source
	 *            The MusicSourceId
	 * @param userName
	 *            The user name of the user
	 * @param paddingTop
	 *            The top padding of the list
	 * @param paddingSide
	 *            The side padding of the list
	 * @return a configured instance of FavoritedTracksForUserFragment
	 */
	public static FavoritedTracksForUserFragment newInstance(int source, String userName, int paddingTop,
			int paddingSide) {
		// The music source key is written here and read again in onCreate as a repeated literal,
		// so both copies must stay identical.
		FavoritedTracksForUserFragment fragment = new FavoritedTracksForUserFragment();
		Bundle args = new Bundle();
		args.putInt("FavoritedTracksForUserFragment.Args.ARG_MUSIC_SOURCE", source);
        args.putString(ARG_USER, userName);
        // The padding keys carry the ScrollingFragment prefix. This class never reads them; the
        // paddingTop and paddingSide used in onCreateView are inherited fields.
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);
		fragment.setArguments(args);
		return fragment;
	}

    // --------------------------------------------------
    // Lifecycle management
    // --------------------------------------------------

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle args = getArguments();
        // Both arguments must be present or the fragment fails at creation. Only the keys are
        // tested, so a null user name passed to newInstance still gets through. The message names
        // the music source even when only the user is missing.
        if(!args.containsKey("FavoritedTracksForUserFragment.Args.ARG_MUSIC_SOURCE") || !args.containsKey(ARG_USER)) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        this.userName = args.getString(ARG_USER);
        int musicSource = args.getInt("FavoritedTracksForUserFragment.Args.ARG_MUSIC_SOURCE");
        // fetchTracks casts this source to SoundcloudLibrary, so the id must resolve to that class
        // or the first fetch throws ClassCastException.
        this.source = SourceManager.getInstance().getSource(musicSource);

        // Results delivered later through the listener go through the same handleTracksResult as
        // the synchronous return value of fetchTracks. The super call runs first.
        this.listener = new ResultListener() {
            @Override
            public void onFavoritedTracksForUserResult(PagedResult<Track> result) {
                super.onFavoritedTracksForUserResult(result);
                handleTracksResult(result);
            }
        };
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_favorited_tracks_for_user, container, false);

		// Quickscroll
		setupEmptyView(layout, getString(R.string.fragment_all_tracks_empty_view));
		// The adapter gets the application context, so it holds no reference to the hosting
		// activity.
		this.adapter = new TrackLibraryAdapter(getActivity().getApplicationContext());
        View emptyView = layout.findViewById(R.id.layout_empty_view);
        this.listView = (ListView) layout.findViewById(R.id.list_fast_scroll_list);
        this.quickScroll = (QuickScroll) layout.findViewById(R.id.list_fast_scroll_quickscroll);
        this.fastScrollContainer = layout.findViewById(R.id.list_fast_scroll);
		// The platform fast scroller and scrollbar are switched off, so only the QuickScroll view
		// is drawn beside the list.
		this.listView.setEmptyView(emptyView);
		this.listView.setFastScrollEnabled(false);
		this.listView.setFastScrollAlwaysVisible(false);
		this.listView.setVerticalScrollBarEnabled(false);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(this);
		// The list and the QuickScroll view get the same top padding so they line up. The side
		// padding goes on the enclosing fast scroll view only.
		this.listView.setPadding(0, this.paddingTop, 0, 0);
		this.quickScroll.setPadding(0, this.paddingTop, 0, 0);
		this.fastScrollContainer.setPadding(this.paddingSide, 0, this.paddingSide, 0);
		this.quickScroll.init(4, this.listView, this.adapter, 1);
		this.quickScroll.setHandlebarColor(getResources().getColor(R.color.platine_general_grey),
				getResources().getColor(R.color.application_orange_color),
				getResources().getColor(R.color.transparent));

		// Paging state is reset every time the view is rebuilt, so the first request always asks
		// from offset 0 and the list starts over.
		this.hasMore = false;
		this.offset = 0;
		this.setLoadingState(0);
		this.handleTracksResult(this.fetchTracks());

		return layout;
	}

	@Override
	public void onDestroyView() {
		this.source.unregister(this.listener);
		super.onDestroyView();
	}

	// --------------------------------------------------
	// Supporting methods
	// --------------------------------------------------

	/**
	 * Handle the result of the SDK when fetching tracks.
	 * 
	 * @param result the paged result returned by the music source
	 */
	protected void handleTracksResult(PagedResult<Track> result) {
		// A result with status 42 or with no items leaves the list, offset and hasMore untouched.
		// handleStatus still runs for every result. Otherwise the adapter is cleared and refilled
		// with the whole result, so the items are taken as everything loaded from the start.
		if (result.getResultCode() != STATUS_ERROR && result.getResultList().size() != 0) {
            this.adapter.clear();
			this.adapter.addTracks(result.getResultList());
			this.adapter.notifyDataSetChanged();
			// Example: total 120 with 50 items gives offset 50 and hasMore true. Once 120 items
			// arrive, hasMore becomes false.
			this.offset = result.getResultList().size();
			// hasMore turns false only on an exact match of total and item count.
			this.hasMore = result.getTotal() != result.getResultList().size();
		}

		this.handleStatus(result.getResultCode());
	}

	// --------------------------------------------------
	// Scroll Listener
	// --------------------------------------------------

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The adapter's fast scroll flag is true only while the list is idle. It is redrawn on
		// entering idle and not when scrolling starts.
		if (scrollState == SCROLL_STATE_IDLE) {
			this.adapter.setFastScroll(true);
			this.adapter.notifyDataSetChanged();
		} else {
			this.adapter.setFastScroll(false);
		}
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Paging needs hasMore and a list at least one screen long. Example: 50 rows with 10
		// visible requests more once the last visible index reaches 40. This runs on every scroll
		// callback while the condition holds, and offset changes only when a result is handled.
		if (this.hasMore && totalItemCount >= visibleItemCount) {
			if (view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
				this.handleTracksResult(this.fetchTracks());
			}
		}
		// QuickScroll gets the scroll event after the paging check on every callback.
		this.quickScroll.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
	}

	// --------------------------------------------------
	// Fetching method
	// --------------------------------------------------

	/**
	 * Fetch music source according to the music source.
	 * <p>
	 * Register the listener and fetch a collection of track from the music
	 * source.
	 * </p>
	 * 
	 * @return the paged result of the request
	 */
    private PagedResult<Track> fetchTracks() {
        // The listener is registered before the request so an asynchronous answer reaches
        // handleTracksResult.
        this.source.register(this.listener);
        return ((SoundcloudLibrary) this.source).getFavoritedTracksForUser(this.userName, this.offset);
    }
}
