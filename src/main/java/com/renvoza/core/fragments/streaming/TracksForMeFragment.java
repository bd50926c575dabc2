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
 * {@link TracksForMeFragment} shows the tracks of the signed-in user from a streaming music service.
 * It needs as argument the source I am signed into.
 */
public class TracksForMeFragment extends ScrollingFragment {
    // --------------------------------------------------
    // Attributes
    // --------------------------------------------------

    /** The music source of the streaming service, listener and adapter for the tracks */
	protected MusicSource source;
	/**
	 * The listener unregisters itself after each result.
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
     * Create a new instance with the scrolling parameters and the MusicSourceId in argument.
     *
     * @param source The MusicSourceId
     * @param paddingTop The top padding of the list
     * @param paddingSide The side padding of the list
     * @return a configured instance of TracksForMeFragment
     */
    public static TracksForMeFragment newInstance(int source, int paddingTop, int paddingSide) {
        TracksForMeFragment fragment = new TracksForMeFragment();
        Bundle args = new Bundle();
        args.putInt("TracksForMeFragment.Args.ARG_MUSIC_SOURCE", source);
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
        // Creation fails without the music source argument.
        if(!args.containsKey("TracksForMeFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        int musicSource = args.getInt("TracksForMeFragment.Args.ARG_MUSIC_SOURCE");
        this.source = SourceManager.getInstance().getSource(musicSource);

        // Handle, then unregister. Each later request must register the listener again.
        this.listener = new ResultListener() {
            @Override
            public void onTracksForMeResult(PagedResult<Track> result) {
                handleTracksResult(result);
                source.unregister(listener);
            }
        };
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_tracks_for_me, container, false);

		// Quickscroll
		setupEmptyView(layout, getString(R.string.fragment_all_tracks_empty_view));

		// The adapter gets the application context, not the activity.
		this.adapter = new TrackLibraryAdapter(getActivity().getApplicationContext());
        View emptyView = layout.findViewById(R.id.layout_empty_view);
        this.listView = (ListView) layout.findViewById(R.id.list_fast_scroll_list);
        this.quickScroll = (QuickScroll) layout.findViewById(R.id.list_fast_scroll_quickscroll);
        this.fastScrollContainer = layout.findViewById(R.id.list_fast_scroll);
		this.listView.setEmptyView(emptyView);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(this);
		this.listView.setPadding(0, this.paddingTop, 0, 0);
		this.quickScroll.setPadding(0, this.paddingTop, 0, 0);
		this.fastScrollContainer.setPadding(this.paddingSide, 0, this.paddingSide, 0);
		this.quickScroll.init(4, this.listView, this.adapter, 1);
		this.quickScroll.setHandlebarColor(getResources().getColor(R.color.platine_general_grey),
				getResources().getColor(R.color.application_orange_color),
				getResources().getColor(R.color.transparent));

		this.hasMore = false;
		this.offset = 0;
		this.setLoadingState(0);

		// Only AbstractDataProvider sources are queried. Other sources keep an empty list and
		// loading state 0.
		if (this.source instanceof AbstractDataProvider) {
			this.source.register(this.listener);
			this.handleTracksResult(this.fetchTracks());
        }
		
		return layout;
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
		// Only a result longer than the current list is applied, so the result is read as the full
		// list from the first item.
		if (result.getResultCode() != STATUS_ERROR
                && result.getResultList().size() > this.adapter.getCount()) {
            // Only the new tail is appended. Example: 30 shown and 50 received adds sublist(30,
            // 50), the 20 new tracks, and sets offset 50.
            this.adapter.addTracks(result.getResultList().subList(this.adapter.getCount(), result.getResultList().size()));
            this.adapter.notifyDataSetChanged();
			this.offset = result.getResultList().size();
			// hasMore becomes false only when total equals the number of items received.
			this.hasMore = result.getTotal() != result.getResultList().size();
		}

		this.handleStatus(result.getResultCode());
	}

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // Loads the next page once the last visible row is within one screen of the end.
        if (this.hasMore && totalItemCount >= visibleItemCount
                && view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
            this.handleTracksResult(this.fetchTracks());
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
        // Loading state 1 marks the request in progress; handleStatus receives the outcome.
        this.setLoadingState(1);

        this.source.register(this.listener);
        return ((AbstractDataProvider) this.source).getTracks(this.offset);
    }

    @Override
    public void onDestroyView() {
        if (this.source != null) {
            this.source.unregister(this.listener);
        }
        super.onDestroyView();
    }
}
