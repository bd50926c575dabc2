/*
 * Lists playlists shared by nearby devices, using the NearbyManager obtained in onCreate.
 * Listening follows the started lifetime: onStart adds this fragment as a listener and connects,
 * and onStop removes it and disconnects. The retry button repeats the onStart step. Each
 * onPlaylistsUpdated callback rebuilds every row on the UI thread from the manager's current
 * playlists. An options menu adds an info dialog that reports its clicks back to this fragment,
 * and onCreateView gives the action bar its opaque colour again.
 */
package com.renvoza.core.fragments.nearby;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.b.a.ids.ColorResources;
import com.b.a.ids.LayoutIds;
import com.b.a.ids.MenuIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.renvoza.core.nearby.adapters.NearbyPlaylistAdapter;
import com.renvoza.core.nearby.NearbyManager;
import com.renvoza.core.nearby.NearbyPlaylistCallbacks;
import com.renvoza.core.nearby.prefs.SharedPreferenceHelper;
import com.renvoza.core.fragments.AbstractLibraryFragment;
import com.renvoza.core.models.nearby.NearbyPlaylist;
import com.renvoza.core.ui.dialogs.ConfirmationDialogCallback;
import com.renvoza.core.ui.dialogs.CallbackConfirmationDialogFragment;

public class NearbyPlaylistFragment extends AbstractLibraryFragment implements NearbyPlaylistCallbacks, ConfirmationDialogCallback {

    /**
     * Package-private and set in onCreate. Both onCreateView, which reads the playlists, and
     * onStart, which registers, depend on it being set first.
     */
    NearbyManager connectionManager;
    protected NearbyPlaylistAdapter adapter;
    protected ListView playlistView;
    /**
     * The ListView shows emptyView whenever the adapter has no rows. retryView is only used to
     * find the retry button inside it.
     */
    private LinearLayout emptyView, retryView;

    public static NearbyPlaylistFragment newInstance() {
        return new NearbyPlaylistFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Enable actions menu
        setHasOptionsMenu(true);

        super.onCreate(savedInstanceState);
        connectionManager = NearbyManager.getInstance(getActivity());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Uses the same request code 1001 as NearbyConnectionFragment. Here success only marks the
        // manager connected and starts the server, because this screen is already showing. A
        // cancel records the denial but does not disconnect.
        if (requestCode == 1001) {
            connectionManager.setRequestPending(false);

            if (resultCode == Activity.RESULT_OK) {
                connectionManager.setConnected(true);
                connectionManager.startServer();
            } else if (resultCode == Activity.RESULT_CANCELED) {
                // Denial of the permission.
                SharedPreferenceHelper.setNearbyGranted(getActivity(), false);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Registering here and unregistering in onStop keeps the listener attached only while the
        // fragment is started.
        register();
    }

    @Override
    public void onStop() {
        unregister();
        super.onStop();
    }

    /**
     * The listener is added before connect is called, so nothing the connection produces can be
     * delivered before this fragment listens. The retry button also calls this method.
     */
    final void register() {
        connectionManager.addListener(this);
        connectionManager.connect(getActivity());
    }

    /**
     * Reverses register: the listener is removed first, then the connection is closed.
     */
    private void unregister() {
        connectionManager.removeListener(this);
        connectionManager.disconnect();
    }

    @Override
    public void onPlaylistsUpdated(String playlistId) {
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                adapter.clear();
                // addAll is called only on API 11 (HONEYCOMB) or newer.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.HONEYCOMB) {
                    adapter.addAll(connectionManager.getPlaylists());
                } else {
                    // will only be used for devices less than API 11
                    for (NearbyPlaylist p : connectionManager.getPlaylists()) {
                        adapter.add(p);
                    }
                }
                adapter.notifyDataSetChanged();
            }
        });
    }

    @Override
    public void onPositiveClick(int requestCode, Bundle result) {

    }

    @Override
    public void onNegativeClick(int requestCode, Bundle result) {

    }

    @Override
    public void onNeutralClick(int requestCode, Bundle result) {

    }

    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // The inflated menu holds menu_action_nearby_info, which onOptionsItemSelected responds
        // to.
        inflater.inflate(MenuIds.menu_library_nearby_playlist, menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        boolean handled;

        // The superclass sees the item first. The info dialog opens only when the superclass
        // returns false, and this method returns true only in that case.
        boolean menuOpen = super.onOptionsItemSelected(item);

        if (!menuOpen && id == ViewIds.menu_action_nearby_info) {
            // Display info dialog
            CallbackConfirmationDialogFragment dialog = CallbackConfirmationDialogFragment.newInstance(
                    0, StringRes.nearby_info_title, android.R.string.ok,
                    getResources().getString(StringRes.nearby_info_text)
            );
            dialog.setCallback(this);
            // The dialog is attached to the activity's fragment manager under this tag.
            dialog.show(getActivity().getSupportFragmentManager(), "Nearby.Playlist.ConfirmationDialog");

            handled = true;
        } else {
            handled = false;
        }

        return handled;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(LayoutIds.fragment_nearby_client, viewGroup, false);

        playlistView = (ListView) view.findViewById(ViewIds.nearby_client_list);
        emptyView = (LinearLayout) view.findViewById(ViewIds.view_fragment_nearby_empty);
        retryView = (LinearLayout) view.findViewById(ViewIds.view_fragment_neabry_retry);
        playlistView.setEmptyView(emptyView);
        // The header is inflated without a parent. It is added before setAdapter because older
        // Android versions reject addHeaderView after an adapter is set.
        View nearbyPlaylistHeader = inflater.inflate(LayoutIds.nearby_playlist_header, null);
        playlistView.addHeaderView(nearbyPlaylistHeader);
        // The adapter starts with the manager's current playlists, so rows already known show up
        // before the first update callback.
        adapter = new NearbyPlaylistAdapter(getActivity(), connectionManager.getPlaylists());
        playlistView.setAdapter(adapter);
        final int mainColor = getResources().getColor(ColorResources.action_bar_background);
        final AppCompatActivity activity = (AppCompatActivity) getActivity();
        // Gives back the opaque bar colour that NearbyConnectionFragment set to transparent.
        activity.getSupportActionBar().setBackgroundDrawable(new ColorDrawable(mainColor));

        Button retryButton = (Button) retryView.findViewById(ViewIds.nearby_retry_btn);
        retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Retry calls register again, which adds the listener and calls connect once more.
                NearbyPlaylistFragment.this.register();
            }
        });
        return view;
    }

    @Override
    protected String getTitle() {
        return getString(StringRes.nearby_fragment_title);
    }

}
