/*
 * Shows one nearby playlist: its name, its DJ's name and its tracks. startForPlaylist puts the
 * playlist id in the intent extras; onCreate reads it, looks the playlist up in the NearbyManager,
 * and either finishes at once or builds the toolbar and the list. Between onStart and onStop the
 * activity is a registered listener. A matching onPlaylistsUpdated looks the playlist up again and
 * posts a NearbyTracksRefresher, which reads the package-private tracksAdapter and playlist fields
 * to clear and refill the list.
 */
package com.renvoza.core.activities.nearby;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.b.a.ids.LayoutIds;
import com.b.a.ids.StringRes;
import com.b.a.ids.ViewIds;
import com.renvoza.core.nearby.adapters.NearbyTrackAdapter;
import com.renvoza.core.models.nearby.NearbyPlaylist;
import com.renvoza.core.nearby.NearbyManager;
import com.renvoza.core.nearby.NearbyPlaylistCallbacks;
import com.renvoza.core.nearby.NearbyTrack;

import java.util.ArrayList;

public class NearbyPlaylistActivity extends AppCompatActivity implements NearbyPlaylistCallbacks {

    /**
     * The single key that both startForPlaylist and onCreate use, so the two must keep agreeing on
     * it.
     */
    private static final String PLAYLIST_ID_ARG = "NearbyPlaylistActivity.PLAYLIST_ID_ARG";

    /**
     * playlistId is stored under the key onCreate requires.
     */
    public static void startForPlaylist(Activity activity, String playlistId) {
        Intent startIntent = new Intent(activity, NearbyPlaylistActivity.class);
        Bundle args = new Bundle();
        args.putString(PLAYLIST_ID_ARG, playlistId);
        startIntent.putExtras(args);
        activity.startActivity(startIntent);
    }

    /**
     * Package-private so NearbyTracksRefresher can clear and refill it. It is created only in
     * setupViews, so it stays null when onCreate finishes early.
     */
    NearbyTrackAdapter tracksAdapter;
    private String playlistId;
    /**
     * Holds the latest lookup result. It is replaced on every matching update and read by the
     * refresher.
     */
    NearbyPlaylist playlist;
    private NearbyManager playlistManager;
    private Toolbar toolbar;
    private ListView listView;
    private TextView nameView;
    private TextView djNameView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = this.getIntent().getExtras();

        // A missing id fails loudly here instead of leading to a lookup with a null key.
        if(!args.containsKey(PLAYLIST_ID_ARG)) {
            throw new IllegalArgumentException("missing the id of the NearbyPlaylist please use startForPlaylist");
        }
        this.playlistId = args.getString(PLAYLIST_ID_ARG);
        this.playlistManager = NearbyManager.getInstance(this);
        this.playlist = this.playlistManager.getPlaylist(this.playlistId);
        if (this.playlist == null) {
            // The DJ stopped sharing it: nothing is left to show.
            this.finish();
            return;
        }
        // The layout is set only once the playlist is known to exist, because setupViews reads its
        // name, DJ and tracks.
        this.setContentView(LayoutIds.activity_nearby_playlist);
        this.setupViews();
    }

    private void setupViews() {
        this.toolbar = (Toolbar)this.findViewById(ViewIds.nearby_toolbar);
        this.nameView = (TextView) this.toolbar.findViewById(ViewIds.nearby_playlist_activity_name);
        this.djNameView = (TextView) this.toolbar.findViewById(ViewIds.nearby_playlist_activity_djname);
        this.setSupportActionBar(this.toolbar);
        this.getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        // The empty title leaves the toolbar's own name and DJ text views as the only visible
        // heading.
        this.getSupportActionBar().setTitle("");
        this.nameView.setText(this.playlist.getPlaylistName());
        // Built as the nearby_by string, then a space, then the DJ name.
        this.djNameView.setText(this.getString(StringRes.nearby_by) + " " + this.playlist.getDjName());

        this.listView = (ListView) this.findViewById(ViewIds.nearby_activity_list);
        View emptyView = this.findViewById(ViewIds.nearby_activity_empty_view);
        // The empty view appears whenever the adapter holds no tracks.
        this.listView.setEmptyView(emptyView);

        // The copy gives the adapter a list of its own, separate from the collection getTracks
        // returns.
        ArrayList<NearbyTrack> tracks = new ArrayList();
        tracks.addAll(this.playlist.getTracks());
        this.tracksAdapter = new NearbyTrackAdapter(this, tracks);
        this.listView.setAdapter(this.tracksAdapter);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        // The toolbar's Up arrow behaves exactly like the back key.
        if (item.getItemId() == android.R.id.home) {
            this.onBackPressed();
            result = true;
        } else {
            result = super.onOptionsItemSelected(item);
        }

        return result;
    }

    @Override
    public void onPlaylistsUpdated(String playlistId) {
        // Updates for other playlists are ignored. The ids are compared without regard to case.
        if (playlistId.equalsIgnoreCase(this.playlistId)) {
            this.playlist = this.playlistManager.getPlaylist(playlistId);
            if (this.playlist == null) {
                // The DJ stopped sharing it: nothing is left to show.
                this.finish();
                return;
            }
            // Adapter changes go through runOnUiThread, which runs the refresher at once when
            // already on the UI thread and posts it otherwise.
            this.runOnUiThread(new NearbyTracksRefresher(this));
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Registered in onStart and removed in onStop, so updates arrive only while the activity
        // is visible.
        this.playlistManager.addListener(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        this.playlistManager.removeListener(this);
    }
}
