/*
 * Shows four sections in one grid, all fed through a RecommendationAdapter: favorite tracks,
 * favorite albums, favorite playlists, and recent tracks shown as featured tracks. onCreate looks
 * up the source by its id. If it is a DeezerSource, onCreate registers a listener, creates the
 * adapter and fetches the first page of each section at once. The listener posts each result onto
 * the Handler, so every handle method runs on the thread that ran onCreate. When the grid is
 * scrolled near its end, each section whose hasMore flag is set is fetched again, with its current
 * count as the argument. onDestroy unregisters the listener.
 */
package com.renvoza.core.fragments.streaming.deezer;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.GridView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.charts.RecommendationAdapter;
import com.renvoza.core.fragments.ScrollingFragment;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.Album;
import com.sdk.android.djit.datamodels.Playlist;
import com.sdk.android.djit.datamodels.Track;

import java.util.ArrayList;

public class DeezerRecommandationFragment extends ScrollingFragment {

    /**
     * Only newInstance writes this key and onCreate reads it, and onCreate throws if it is
     * missing.
     */
    private static final String ARG_MUSIC_SOURCE = "DeezerRecommandationFragment.Args.ARG_MUSIC_SOURCE";

    protected RecommendationAdapter adapter;
    /**
     * A Handler created in onCreate is bound to that thread's Looper, so posted results are
     * handled there rather than on the thread that delivers them.
     */
    protected Handler handler;

    protected MusicSource source;
    protected ResultListener sourceListener;

    /**
     * Each count holds the size of the last accepted list for its section, and it is the argument
     * passed on that section's next fetch.
     */
    protected int trackCount;
    protected int albumCount;
    protected int playlistCount;
    protected int recommendedTrackCount;

    /**
     * The flags start true, so near-end scrolling can fetch before any result has arrived.
     */
    protected boolean hasMoreTracks = true;
    protected boolean hasMoreAlbums = true;
    protected boolean hasMorePlaylists = true;
    protected boolean hasMoreRecommendedTracks = true;

    public static DeezerRecommandationFragment newInstance(int musicSourceId,
            int paddingTop, int paddingSide) {
        DeezerRecommandationFragment fragment = new DeezerRecommandationFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_MUSIC_SOURCE, musicSourceId);
        // The padding is stored under literal key strings, not constants of this class.
        args.putInt("ScrollingFragment.Args.ARG_PADDING_TOP", paddingTop);
        args.putInt("ScrollingFragment.Args.ARG_PADDING_SIDE", paddingSide);

        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // This unregisters the listener even when the source was not a DeezerSource, in which case
        // onCreate never registered it.
        this.source.unregister(sourceListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler must exist before the listener is registered, because every callback posts
        // through it.
        handler = new Handler();

        Bundle args = getArguments();

        if (!args.containsKey(ARG_MUSIC_SOURCE)) {
            throw new IllegalStateException(
                    "Missing arg, music source not found. Please use newInstance()");
        }

        int musicSourceId = args.getInt(ARG_MUSIC_SOURCE);
        source = SourceManager.getInstance().getSource(musicSourceId);

        // Each callback only posts to the matching handle method. The result is final so the
        // Runnable can capture it.
        sourceListener = new ResultListener() {
            /**
             * {@inheritDoc}
             */
            @Override
            public void onTracksResult(final PagedResult<Track> tracks) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleTracks(tracks);
                    }
                });
            }

            /**
             * {@inheritDoc}
             */
            @Override
            public void onAlbumsResult(final PagedResult<Album> albums) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleAlbums(albums);
                    }
                });
            }

            @Override
            public void onPlaylistsResult(final PagedResult<Playlist> playlists) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handlePlaylists(playlists);
                    }
                });
            }

            @Override
            public void onRecommendedTracksResult(final PagedResult<Track> tracks) {
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        handleRecommendedTracks(tracks);
                    }
                });
            }

        };

        // For any other source type, nothing is registered, no adapter is created and nothing is
        // fetched.
        if (source instanceof DeezerSource) {
            this.source.register(sourceListener);
            adapter = new RecommendationAdapter(getActivity(), source,
                    new ArrayList<com.sdk.android.djit.datamodels.Data>());
            // All counts are still 0 here, so each first fetch passes 0, and the four sections are
            // filled in this order.
            handleTracks(fetchTracks());
            handleAlbums(fetchAlbums());
            handlePlaylists(fetchPlaylists());
            handleRecommendedTracks(fetchRecommendedTracks());
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_recommendations, null,
                false);

        setupEmptyView(view,
                getString(StringRes.fragment_recommendations_empty_view));

        gridView = (GridView) view
                .findViewById(ViewIds.fragment_recommendations_grid);
        View emptyView = view.findViewById(ViewIds.layout_empty_view);
        // The empty view is shown whenever the adapter reports no items.
        gridView.setEmptyView(emptyView);

        gridView.setAdapter(adapter);
        // The side padding goes on the left and the right, the top padding on top, and the bottom
        // padding is 0.
        gridView.setPadding(paddingSide, paddingTop, paddingSide, 0);
        gridView.setOnScrollListener(this);

        return view;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        super.onScrollStateChanged(view, scrollState);
        // The scroll state goes to the base class and then, if one is set, to the outside scroll
        // listener.
        if (scrollListener != null) {
            scrollListener.onScrollStateChanged(view, scrollState);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        super.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        // For example, with totalItemCount 30, visibleItemCount 10 and last visible position 25,
        // 25 >= 20 triggers a fetch. The four blocks are checked on their own, so one scroll event
        // can fetch up to four sections. While a flag stays true and the position stays in range,
        // each onScroll call fetches again with the same count.
        if (hasMoreTracks) {
            if (totalItemCount >= visibleItemCount) {
                int last = view.getLastVisiblePosition();
                if (last >= totalItemCount - visibleItemCount) {
                    // load more
                    handleTracks(fetchTracks());
                }
            }
        }

        if (hasMoreAlbums) {
            if (totalItemCount >= visibleItemCount) {
                int last = view.getLastVisiblePosition();
                if (last >= totalItemCount - visibleItemCount) {
                    // load more
                    handleAlbums(fetchAlbums());
                }
            }
        }

        if (hasMorePlaylists) {
            if (totalItemCount >= visibleItemCount) {
                int last = view.getLastVisiblePosition();
                if (last >= totalItemCount - visibleItemCount) {
                    // load more
                    handlePlaylists(fetchPlaylists());
                }
            }
        }

        if (hasMoreRecommendedTracks) {
            if (totalItemCount >= visibleItemCount) {
                int last = view.getLastVisiblePosition();
                if (last >= totalItemCount - visibleItemCount) {
                    // load more
                    handleRecommendedTracks(fetchRecommendedTracks());
                }
            }
        }

    }

    private void handleTracks(PagedResult<Track> result) {
        // A result code of 42 or an empty list leaves the adapter, counts and hasMore flags
        // unchanged. handleStatus still receives the code.
        if (result != null && result.getResultCode() != STATUS_ERROR
                && result.getResultList().size() > 0) {
            this.adapter.setTracks(result.getResultList());
            // setTracks receives the whole new list, and the count becomes its size.
            trackCount = result.getResultList().size();
            // For example, total 50 with 25 items returned keeps hasMoreTracks true, while total
            // 25 with 25 returned clears it.
            hasMoreTracks = result.getTotal() != result.getResultList()
                    .size();
        }
        handleStatus(result.getResultCode());
    }

    /**
     * Same rules as handleTracks, for the album section and albumCount.
     */
    private void handleAlbums(PagedResult<Album> result) {
        if (result != null && result.getResultCode() != STATUS_ERROR
                && result.getResultList().size() > 0) {
            this.adapter.setAlbums(result.getResultList());
            albumCount = result.getResultList().size();
            hasMoreAlbums = result.getTotal() != result.getResultList().size();
        }
        handleStatus(result.getResultCode());
    }

    /**
     * Same rules as handleTracks, for the playlist section and playlistCount.
     */
    private void handlePlaylists(PagedResult<Playlist> result) {
        if (result != null && result.getResultCode() != STATUS_ERROR
                && result.getResultList().size() > 0) {
            this.adapter.setPlaylists(result.getResultList());
            playlistCount = result.getResultList().size();
            hasMorePlaylists = result.getTotal() != result.getResultList()
                    .size();
        }
        handleStatus(result.getResultCode());
    }

    private void handleRecommendedTracks(PagedResult<Track> result) {
        if (result != null && result.getResultCode() != STATUS_ERROR
                && result.getResultList().size() > 0) {
            // Recommended tracks fill the featured-tracks part of the adapter, not the normal
            // tracks part.
            this.adapter.setFeaturedTracks(result.getResultList());
            recommendedTrackCount = result.getResultList().size();
            hasMoreRecommendedTracks = result.getTotal() != result.getResultList()
                    .size();
        }
        handleStatus(result.getResultCode());
    }

    /**
     * Returns null unless the source is a DeezerSource, and otherwise passes trackCount as the
     * argument.
     */
    private PagedResult<Track> fetchTracks() {
        PagedResult<Track> result = null;
        if (source instanceof DeezerSource) {
            result = ((DeezerSource) source).getUserFavoriteTracksById(trackCount);
        }
        return result;
    }

    private PagedResult<Album> fetchAlbums() {
        PagedResult<Album> result = null;
        if (source instanceof DeezerSource) {
            result = ((DeezerSource) source).getUserFavoriteAlbumsById(albumCount);
        }
        return result;
    }

    private PagedResult<Playlist> fetchPlaylists() {
        PagedResult<Playlist> result = null;
        if (source instanceof DeezerSource) {
            result = ((DeezerSource) source).getUserFavoritePlaylistsById(playlistCount);
        }
        return result;
    }

    private PagedResult<Track> fetchRecommendedTracks() {
        PagedResult<Track> result = null;
        if (source instanceof DeezerSource) {
            // The recommended section is fed with the user's recent tracks, using
            // recommendedTrackCount as the argument.
            result = ((DeezerSource) source).getUserRecentTracksById(recommendedTrackCount);
        }
        return result;
    }

}
