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
import com.renvoza.core.adapters.collections.PlaylistLibraryAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.provider.AbstractDataProvider;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * {@link PlaylistsForUserFragment} shows the playlists of a user from a streaming music service.
 * It needs as arguments the MusicSourceId and the user name.
 */
public class PlaylistsForUserFragment extends ScrollingFragment {

    // --------------------------------------------------
    // Constants
    // --------------------------------------------------

	/** The argument for a user name */
    private static final String ARG_USER = "PlaylistsForUserFragment.Args.ARG_USER";

    // --------------------------------------------------
    // Attributes
    // --------------------------------------------------

	protected String userName;
	/** The music source of the streaming service, listener and adapter for the playlists */
	protected MusicSource source;
	/**
	 * Unlike the "for me" fragments, this listener stays registered after each result.
	 */
	protected ResultListener listener;
	protected PlaylistLibraryAdapter adapter;

	/** Whether more playlists remain to be fetched */
	protected boolean hasMore;
	/** The offset to fetch next playlists */
	protected int offset;

    // --------------------------------------------------
    // Constructor
    // --------------------------------------------------

    /**
     * Create a new instance with the scrolling parameters and the MusicSourceId and the user in parameter.
     *
     * @param source The MusicSourceId
     * @param userName The user name of the user's playlists
     * @param paddingTop The top padding of the list
     * @param paddingSide The side padding of the list
     * @return a configured instance of PlaylistsForUserFragment
     */
    public static PlaylistsForUserFragment newInstance(int source, String userName, int paddingTop, int paddingSide) {
        PlaylistsForUserFragment fragment = new PlaylistsForUserFragment();
        Bundle args = new Bundle();
        // The key literal must match the one read in onCreate.
        args.putInt("PlaylistsForUserFragment.Args.ARG_MUSIC_SOURCE", source);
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
        // Both arguments are required. A null user name still passes because only the keys are
        // checked.
        if(!args.containsKey("PlaylistsForUserFragment.Args.ARG_MUSIC_SOURCE") || !args.containsKey(ARG_USER)) {
            throw new IllegalStateException("Missing arg, music source not found. Please use newInstance()");
        }

        this.userName = args.getString(ARG_USER);

        int musicSource = args.getInt("PlaylistsForUserFragment.Args.ARG_MUSIC_SOURCE");
        this.source = SourceManager.getInstance().getSource(musicSource);

        // Asynchronous results go through the same handler as the synchronous return of
        // fetchPlaylists.
        this.listener = new ResultListener() {
            @Override
            public void onPlaylistsForUserResult(PagedResult<Playlist> result) {
                handlePlaylistsResult(result);
            }
        };
    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View layout = inflater.inflate(R.layout.fragment_playlists_for_user, container, false);

		setupEmptyView(layout, getString(R.string.fragment_all_playlists_empty_view));
		// The adapter receives the source and the application context.
		this.adapter = new PlaylistLibraryAdapter(getActivity().getApplicationContext(), this.source);
        View emptyView = layout.findViewById(R.id.layout_empty_view);
        this.listView = (ListView) layout.findViewById(R.id.list_fast_scroll_list);
        this.quickScroll = (QuickScroll) layout.findViewById(R.id.list_fast_scroll_quickscroll);
        this.fastScrollContainer = layout.findViewById(R.id.list_fast_scroll);
		this.listView.setEmptyView(emptyView);
		// The built-in fast scroller and scrollbar are off so only the QuickScroll view shows.
		this.listView.setFastScrollEnabled(false);
		this.listView.setFastScrollAlwaysVisible(false);
		this.listView.setVerticalScrollBarEnabled(false);
		this.listView.setAdapter(this.adapter);
		this.listView.setOnScrollListener(this);
		// The list and the QuickScroll view share the top padding; the side padding applies to the
		// enclosing view.
		this.listView.setPadding(0, this.paddingTop, 0, 0);
		this.quickScroll.setPadding(0, this.paddingTop, 0, 0);
		this.fastScrollContainer.setPadding(this.paddingSide, 0, this.paddingSide, 0);
		this.quickScroll.init(4, this.listView, this.adapter, 1);
		this.quickScroll.setHandlebarColor(getResources().getColor(R.color.platine_general_grey),
				getResources().getColor(R.color.application_orange_color),
				getResources().getColor(R.color.transparent));

		// Paging restarts from offset 0 whenever the view is created again.
		this.hasMore = false;
		this.offset = 0;
		this.setLoadingState(0);
		this.handlePlaylistsResult(this.fetchPlaylists());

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
	 * Handle the result of the SDK when fetching playlists.
	 * 
	 * @param result the paged result returned by the music source
	 */
	protected void handlePlaylistsResult(PagedResult<Playlist> result) {
		// Status 42 or an empty result changes nothing but still goes to handleStatus. Otherwise
		// the whole list is replaced by the result, so a non-empty result smaller than what is
		// shown shrinks the list.
		if (result.getResultCode() != STATUS_ERROR && result.getResultList().size() != 0) {
            this.adapter.clear();
			this.adapter.addPlaylists(result.getResultList());
			this.adapter.notifyDataSetChanged();
			// Example: 30 items with total 90 gives offset 30 and hasMore true.
			this.offset = result.getResultList().size();
			this.hasMore = result.getTotal() != result.getResultList().size();
		}

		this.handleStatus(result.getResultCode());
	}

	// --------------------------------------------------
	// Scroll Listener
	// --------------------------------------------------

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
		// Example: 40 rows with 8 visible fetch once the last visible index reaches 32. The fetch
		// repeats on each callback while the condition holds.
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
	 * Register the listener and fetch a collection of playlists from the music
	 * source.
	 * </p>
	 * 
     * @return the paged result of the request
     */
    private PagedResult<Playlist> fetchPlaylists() {
        this.setLoadingState(1);

        // The listener is registered before each request so an asynchronous answer is handled.
        this.source.register(this.listener);
        // The cast relies on the source id resolving to an AbstractDataProvider; otherwise this
        // throws.
        return ((AbstractDataProvider) this.source).getPlaylistsForUser(this.userName, this.offset);
    }
}
