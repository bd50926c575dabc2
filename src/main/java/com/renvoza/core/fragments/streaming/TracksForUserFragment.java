package com.renvoza.core.fragments.streaming;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.R;
import com.renvoza.core.adapters.collections.TrackLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.datamodels.Track;

/**
 * {@link TracksForUserFragment} shows the tracks of a user from a streaming music service.
 * It needs as arguments the MusicSourceId and the user name.
 */
public class TracksForUserFragment extends ScrollingFragment {
    // --------------------------------------------------
    // Constants
    // --------------------------------------------------

    /** The argument for a user name */
	private static final String ARG_USER = "TracksForUserFragment.Args.ARG_USER";

    // --------------------------------------------------
    // Attributes
    // --------------------------------------------------

	protected String userName;
	/** The music source of the streaming service, listener and adapter for the tracks */
	protected MusicSource source;
	/**
	 * This listener stays registered after each result, until the view is destroyed.
	 */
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
     * @param source The MusicSourceId
     * @param userName The user name of the user's tracks
     * @param paddingTop The top padding of the list
     * @param paddingSide The side padding of the list
     * @return a configured instance of TracksForUserFragment
     */
    public static TracksForUserFragment newInstance(int source, String userName, int paddingTop, int paddingSide) {
        TracksForUserFragment fragment = new TracksForUserFragment();
        Bundle args = new Bundle();
        // This key and the user key must match the literals read in onCreate.
        args.putInt("TracksForUserFragment.Args.ARG_MUSIC_SOURCE", source);
        args.putString(ARG_USER, userName);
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
        // Both arguments are required. Only key presence is checked, so a null user name passes.
        if(!args.containsKey("TracksForUserFragment.Args.ARG_MUSIC_SOURCE") || !args.containsKey(ARG_USER)) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        this.userName = args.getString(ARG_USER);
        int musicSource = args.getInt("TracksForUserFragment.Args.ARG_MUSIC_SOURCE");
        this.source = SourceManager.getInstance().getSource(musicSource);

        // The super call runs before the result is handled through the same path as the
        // synchronous return.
        this.listener = new ResultListener() {
            @Override
            public void onTracksForUserResult(PagedResult<Track> result) {
                super.onTracksForUserResult(result);
                handleTracksResult(result);
            }
        };
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_tracks_for_user, container, false);

		// Quickscroll
		setupEmptyView(layout, getString(R.string.fragment_all_tracks_empty_view));
		this.adapter = new TrackLibraryAdapter(getActivity().getApplicationContext());
        View emptyView = layout.findViewById(R.id.layout_empty_view);
        this.listView = (ListView) layout.findViewById(R.id.list_fast_scroll_list);
        this.quickScroll = (QuickScroll) layout.findViewById(R.id.list_fast_scroll_quickscroll);
        this.fastScrollContainer = layout.findViewById(R.id.list_fast_scroll);
		this.listView.setEmptyView(emptyView);
		// The platform fast scroller and scrollbar are disabled so only the QuickScroll view is
		// shown.
		this.listView.setFastScrollEnabled(false);
		this.listView.setFastScrollAlwaysVisible(false);
		this.listView.setVerticalScrollBarEnabled(false);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(this);
		// The list and the QuickScroll view share the top padding; the side padding goes on the
		// enclosing view.
		this.listView.setPadding(0, this.paddingTop, 0, 0);
		this.quickScroll.setPadding(0, this.paddingTop, 0, 0);
		this.fastScrollContainer.setPadding(this.paddingSide, 0, this.paddingSide, 0);
		this.quickScroll.init(4, this.listView, this.adapter, 1);
		this.quickScroll.setHandlebarColor(getResources().getColor(R.color.platine_general_grey),
				getResources().getColor(R.color.application_orange_color),
				getResources().getColor(R.color.transparent));

		// Every new view starts paging again from offset 0.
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
		// Requires a non-42 status, at least one item, and more items than the list already holds.
		// A shorter or equal result changes nothing but still reaches handleStatus.
		if (result.getResultCode() != STATUS_ERROR
                && result.getResultList().size() != 0
				&& result.getResultList().size() > this.adapter.getCount()) {
            // Appends only items past the current count. Example: 25 shown, 45 received adds
            // sublist(25, 45) and sets offset 45.
            this.adapter.addTracks(result.getResultList().subList(this.adapter.getCount(), result.getResultList().size()));
			this.adapter.notifyDataSetChanged();
			this.offset = result.getResultList().size();
			this.hasMore = result.getTotal() != result.getResultList().size();
		}

		this.handleStatus(result.getResultCode());
	}

	// --------------------------------------------------
	// Scroll Listener
	// --------------------------------------------------

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// The adapter's fastScroll flag lets rows load their covers: on only while idle, with a
		// redraw on entering idle, so a moving list shows the default cover.
		if (scrollState == SCROLL_STATE_IDLE) {
			this.adapter.setFastScroll(true);
			this.adapter.notifyDataSetChanged();
		} else {
			this.adapter.setFastScroll(false);
		}

		// The scroll state is passed to the inherited scrollListener after the adapter has been
		// updated.
		this.scrollListener.onScrollStateChanged(view, scrollState);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Example: 45 rows with 9 visible fetch when the last visible index reaches 36. This
		// repeats on each callback until a handled result updates offset or hasMore.
		if (this.hasMore && totalItemCount >= visibleItemCount) {
			if (view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
				this.handleTracksResult(this.fetchTracks());
			}
		}
	}

	// --------------------------------------------------
	// Fetching method
	// --------------------------------------------------

	/**
	 * Fetch music source according to the music source.
	 * <p>
	 * Register the listener and fetch a collection of track from the music source.
	 * </p>
	 * 
	 * @return the paged result of the request
	 */
    private PagedResult<Track> fetchTracks() {
        setLoadingState(1);

        this.source.register(this.listener);
        // The cast requires an AbstractDataProvider source; any other source throws here on the
        // first fetch.
        return ((AbstractDataProvider) this.source).getTracksForUser(this.userName, this.offset);
    }
}
