package com.renvoza.core.fragments.streaming;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.andraskindler.quickscroll.QuickScroll;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.R;
import com.renvoza.core.adapters.collections.PlaylistLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * {@link PlaylistForMeFragment} shows the playlists of the signed-in user from a streaming music service.
 * It needs as argument the source I am signed into.
 */
public class PlaylistForMeFragment extends ScrollingFragment {
    // --------------------------------------------------
    // Attributes
    // --------------------------------------------------

    /** The music source of the streaming service, listener and adapter for the playlists */
	protected MusicSource source;
	/**
	 * The listener removes itself after its first result, so it only hears answers to a request
	 * that registered it again.
	 */
	protected ResultListener listener;
	protected PlaylistLibraryAdapter adapter;

	/** Whether more playlists remain to be fetched */
	protected boolean hasMore;
	/** The offset to fetch next playlists */
	protected int offset = 0;

    // --------------------------------------------------
    // Constructor
    // --------------------------------------------------

    /**
     * Create a new instance with the scrolling parameters and the MusicSourceId in argument.
     *
     * @param source The MusicSourceId
     * @param paddingTop The top padding of the list
     * @param paddingSide The side padding of the list
     * @return a configured instance of PlaylistForMeFragment
     */
    public static PlaylistForMeFragment newInstance(int source, int paddingTop, int paddingSide) {
        PlaylistForMeFragment fragment = new PlaylistForMeFragment();
        Bundle args = new Bundle();
        // This key and the one read in onCreate are separate literals and must match exactly.
        args.putInt("PlaylistForUserFragment.Args.ARG_MUSIC_SOURCE", source);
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
        // Without the music source argument, creation throws; use newInstance.
        if(!args.containsKey("PlaylistForUserFragment.Args.ARG_MUSIC_SOURCE")) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        int musicSource = args.getInt("PlaylistForUserFragment.Args.ARG_MUSIC_SOURCE");
        this.source = SourceManager.getInstance().getSource(musicSource);

        // One-shot per request: the result is handled, then the listener unregisters.
        // fetchPlaylists registers it again for the next page.
        this.listener = new ResultListener() {
            @Override
            public void onPlaylistsForMeResult(PagedResult<Playlist> result) {
                handlePlaylistsResult(result);
                source.unregister(listener);
            }
        };
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Application context, so the adapter and list keep no reference to the activity.
        Context context = getActivity().getApplicationContext();
		View layout = inflater.inflate(R.layout.fragment_list_playlists, container, false);

		setupEmptyView(layout, getString(R.string.fragment_list_playlists_empty_view));

		// The adapter receives the source as well as the context.
		this.adapter = new PlaylistLibraryAdapter(context, this.source);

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
		this.quickScroll.init(3, this.listView, this.adapter, 1);
		this.quickScroll.setHandlebarColor(getResources().getColor(R.color.platine_general_grey),
				getResources().getColor(R.color.application_orange_color),
				getResources().getColor(R.color.transparent));
		this.quickScroll.setIndicatorColor(getResources().getColor(R.color.fast_scroll_indicator_bg),
				getResources().getColor(R.color.fast_scroll_indicator_bg),
				getResources().getColor(R.color.fast_scroll_indicator_text));

		this.hasMore = false;
		this.offset = 0;
		this.setLoadingState(0);

		// Only AbstractDataProvider sources are fetched. Any other source keeps the empty list and
		// hasMore false, so onScroll never calls fetchPlaylists and its cast never runs.
		if (this.source instanceof AbstractDataProvider) {
			// The listener is registered here and again inside fetchPlaylists.
			this.source.register(this.listener);
			this.handlePlaylistsResult(this.fetchPlaylists());
        }
		
		return layout;
	}

	// --------------------------------------------------
	// Supporting methods
	// --------------------------------------------------

	/**
	 * Handle the result of the SDK when fetching playlists.
	 * 
	 * @param result the paged result returned by the music source
	 */
	protected void handlePlaylistsResult(PagedResult<Playlist> result) {
		// A result is applied only when it holds more items than the list already shows. The list
		// is then replaced, not appended to. Example: 20 shown and 40 received clears, adds 40 and
		// sets offset 40. Another 20-item result is ignored. An empty result against an empty list
		// also fails the test. handleStatus runs either way.
		if (result.getResultCode() != STATUS_ERROR
                && result.getResultList().size() > this.adapter.getCount()) {
            this.adapter.clear();
            this.adapter.addPlaylists(result.getResultList());
            this.adapter.notifyDataSetChanged();
			this.offset = result.getResultList().size();
			// hasMore is false only when total equals the number of items received.
			this.hasMore = result.getTotal() != result.getResultList().size();
		}

		this.handleStatus(result.getResultCode());
	}

	// --------------------------------------------------
	// Scroll Listener
	// --------------------------------------------------

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Fast scroll mode in the adapter is on only while idle; the redraw happens on entering
		// idle.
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
		// Loads the next page when the last visible row is within one screen of the end. Example:
		// 60 rows, 12 visible, last visible index 48 or more. This can repeat on each scroll
		// callback until a result changes offset or hasMore.
		if (this.hasMore && totalItemCount >= visibleItemCount) {
			if (view.getLastVisiblePosition() >= totalItemCount - visibleItemCount) {
				this.handlePlaylistsResult(this.fetchPlaylists());
            }
        }
	}

	// --------------------------------------------------
	// Fetching method
	// --------------------------------------------------

	/**
	 * Fetch music source according to the music source.
	 * <p>
	 * Register the listener and fetch a collection of playlists from the music source.
	 * </p>
	 * 
	 * @return the paged result of the request
	 */
    private PagedResult<Playlist> fetchPlaylists() {
        // Loading state 1 is set before every request, including the first one made from
        // onCreateView.
        setLoadingState(1);

        this.source.register(this.listener);
        return ((AbstractDataProvider) this.source).getPlaylists(this.offset);
    }
}
