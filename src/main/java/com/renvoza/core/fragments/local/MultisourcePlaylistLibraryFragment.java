/*
 * Lists every playlist of one music source in a single list inside the pager-based library base
 * class, with no pager of its own. onCreate resolves the source. onCreateView builds the list and
 * adapter, registers three playlist receivers and loads the first page. Delete and create events
 * clear the adapter and reload, while rename events edit the matching item in place. The receivers
 * are registered in onCreateView and unregistered in onDestroyView with the same objects. Scroll
 * events only drive the clipping header, which initContent builds around the host's toolbar.
 */
package com.renvoza.core.fragments.local;

import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.b.a.ids.ColorResources;
import com.b.a.ids.DimenIds;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.library.media.cursor.PlaylistItem;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.renvoza.core.adapters.collections.PlaylistLibraryAdapter;
import com.renvoza.core.interfaces.ToolbarHost;
import com.renvoza.core.fragments.PagerMusicSourceLibraryFragment;
import com.renvoza.core.fragments.PagerMusicSourceLibraryFragment.ClippingHeader;
import com.renvoza.core.ui.dialogs.CreatePlaylistReceiver;
import com.renvoza.core.ui.dialogs.DeletePlaylistReceiver;
import com.renvoza.core.ui.dialogs.EditPlaylistNameReceiver;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.datamodels.Playlist;

public class MultisourcePlaylistLibraryFragment extends PagerMusicSourceLibraryFragment implements
        AbsListView.OnScrollListener {

    private ListView                  playlistListView;

    /**
     * Resolved in onCreate from sourceId and used by the adapter and createPlaylistsRequest.
     */
    protected MusicSource             musicSource;

    protected PlaylistLibraryAdapter  playlistAdapter;
    /**
     * Both fields are updated only when onPlaylistsLoaded accepts a result. The offset is the
     * number of playlists received.
     */
    protected boolean                 hasMorePlaylists;
    protected int                     playlistOffset;

    /**
     * These receivers are kept in fields so that onDestroyView can unregister exactly the objects
     * registered here.
     */
    private DeletePlaylistReceiver    playlistDeletedListener;
    private CreatePlaylistReceiver    playlistChangedListener;
    private EditPlaylistNameReceiver  playlistRenamedListener;

    public static MultisourcePlaylistLibraryFragment newInstance(int musicSourceId) {
        MultisourcePlaylistLibraryFragment fragment = new MultisourcePlaylistLibraryFragment();

        fragment.setArguments(createArguments(musicSourceId));

        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // sourceId is filled by readArguments, so it must run before the source lookup.
        readArguments();
        musicSource = SourceManager.getInstance().getSource(sourceId);
    }

    /**
     * This screen has no pager, so the base class's pager setup is replaced by nothing.
     */
    @Override
    protected void setupViewPager() {
        // nothing
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(LayoutIds.fragment_multisource_playlists, container, false);

        playlistListView = (ListView) view
                .findViewById(ViewIds.fragment_multisource_playlists_list);
        playlistListView.setEmptyView(view.findViewById(ViewIds.fragment_multisource_empty_view));
        // The adapter gets the application context rather than the activity.
        playlistAdapter = new PlaylistLibraryAdapter(getActivity().getApplicationContext(), musicSource);
        playlistListView.setOnScrollListener(this);
        playlistListView.setAdapter(playlistAdapter);

        // The adapter is cleared first because onPlaylistsLoaded appends only items past the
        // adapter's count. Without clearing, a reloaded list of the same length would add nothing.
        playlistDeletedListener = new DeletePlaylistReceiver() {
            @Override
            protected void onPlaylistDeleted(long playlistId) {
                playlistAdapter.clear();
                onPlaylistsLoaded(createPlaylistsRequest());
            }
        };

        playlistChangedListener = new CreatePlaylistReceiver() {
            @Override
            protected void onPlaylistCreated() {
                playlistAdapter.clear();
                onPlaylistsLoaded(createPlaylistsRequest());
            }
        };

        // Scans the loaded playlists for the first PlaylistItem with the edited id and renames it
        // in place. Other Playlist types are skipped. If no item matches, the list is left as is.
        playlistRenamedListener = new EditPlaylistNameReceiver() {
            @Override
            protected void onPlaylistNameEdited(long playlistId, String newName) {
                int size = playlistAdapter.getCount();
                for (int i = 0; i < size; i++) {
                    Playlist playlist = playlistAdapter.getPlaylist(i);
                    if (playlist instanceof PlaylistItem &&
                            ((PlaylistItem) playlist).getId().longValue() == playlistId) {
                        ((PlaylistItem) playlist).setPlaylistName(newName);
                        playlistAdapter.notifyDataSetChanged(); // update the list
                        break;
                    }
                }
            }
        };

        // Register receivers
        DeletePlaylistReceiver.register(getActivity().getApplicationContext(),
                                        playlistDeletedListener);
        EditPlaylistNameReceiver.register(getActivity().getApplicationContext(),
                                          playlistRenamedListener);
        CreatePlaylistReceiver.registerReceiver(getActivity().getApplicationContext(),
                                                playlistChangedListener);

        // Loads the first page once the receivers are in place.
        onPlaylistsLoaded(createPlaylistsRequest());

        ((AppCompatActivity) getActivity()).getSupportActionBar().setBackgroundDrawable(
                new ColorDrawable(getResources().getColor(ColorResources.action_bar_background)));

        return view;
    }

    @Override
    public void onDestroyView() {
        // Uses the same application context as registration, since the receivers were registered
        // on it.
        DeletePlaylistReceiver.unregister(getActivity().getApplicationContext(), playlistDeletedListener);
        EditPlaylistNameReceiver.unregister(getActivity().getApplicationContext(), playlistRenamedListener);
        CreatePlaylistReceiver.unregisterReceiver(getActivity().getApplicationContext(), playlistChangedListener);
        super.onDestroyView();
    }

    /**
     * Appends only the part of the cumulative result past the adapter's count. For example, with
     * 20 shown and 35 returned, items 20 to 34 are added and playlistOffset becomes 35. Unlike the
     * track list, there is no status handling here.
     */
    protected void onPlaylistsLoaded(PagedResult<Playlist> result) {
        // status 42 marks a discarded result
        if (result.getResultCode() != 42 &&
                result.getResultList().size() > playlistAdapter.getCount()) {

            playlistAdapter.addPlaylists(result.getResultList().subList(playlistAdapter.getCount(),
                    result.getResultList().size()));
            playlistAdapter.notifyDataSetChanged();

            playlistOffset = result.getResultList().size();
            hasMorePlaylists = result.getTotal() != result.getResultList().size();
        }
    }

    /**
     * Requests playlists starting at playlistOffset, the count received so far.
     */
    protected PagedResult<Playlist> createPlaylistsRequest() {
        return musicSource.getAllPlaylists(playlistOffset);
    }

    /**
     * There is no pager state to keep, so both save and restore do nothing.
     */
    @Override
    protected void restoreState() {
        // nothing
    }

    @Override
    protected void saveState() {
        // nothing
    }

    @Override
    protected void initContent() {
        // Only the host's toolbar is clipped here, since this layout has no tab strip or shadow.
        pageOffset = getResources().getDimensionPixelSize(DimenIds.lib_tab_maxscroll);
        clippingHeader = new ClippingHeader((int) -pageOffset);

        // if we are on the library, add the toolbar to the clipped header
        if (getActivity() instanceof ToolbarHost) {
            clippingHeader.addClippedView(((ToolbarHost) getActivity()).getToolbar());
        }
    }

    // -- SCROLL LISTENER--

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem,
            int visibleItemCount, int totalItemCount) {
        // clippingHeader stays null until initContent runs, so earlier scroll events are dropped.
        if (clippingHeader != null) {
            clippingHeader.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
        }
    }

}
