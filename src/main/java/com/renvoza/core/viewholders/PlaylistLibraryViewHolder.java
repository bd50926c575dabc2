/*
 * Binds one playlist row. A tap on the row opens the playlist, and the overflow button, when it is
 * enabled, shows a menu whose open entry does the same. Both the public playlist field and
 * setPlaylistInfo must be set before any click, because openPlaylist passes both to
 * PlaylistActivity and setPlaylistInfo decides whether the overflow button is wired up.
 */
package com.renvoza.core.viewholders;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.MenuIds;
import com.b.a.ids.ViewIds;
import com.renvoza.core.activities.PlaylistActivity;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.Playlist;

public class PlaylistLibraryViewHolder implements PopupMenu.OnMenuItemClickListener,View.OnClickListener {
    private static final String TAG = PlaylistLibraryViewHolder.class.getSimpleName();

    public Playlist playlist;
    public ImageView cover;
    public TextView name;
    public TextView trackCount;
    public View row;
    public ImageButton overflowButton;

    private final Context context;
    private MusicSource playlistInfo;

    public PlaylistLibraryViewHolder(View v) {
        context = v.getContext();

        cover = (ImageView)v.findViewById(ViewIds.row_playlist_library_cover);
        name = (TextView)v.findViewById(ViewIds.row_playlist_library_name);
        trackCount = (TextView)v.findViewById(ViewIds.row_playlist_library_number_of_tracks);
        row = v.findViewById(ViewIds.row_playlist_library);

        // Only the row gets its click listener here; the overflow button gets its listener in
        // setPlaylistInfo.
        v.setOnClickListener(this);
        overflowButton = (ImageButton) v.findViewById(ViewIds.row_playlist_library_overflow_button);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == ViewIds.row_playlist_library) {
            openPlaylist();
        } else if (id == ViewIds.row_playlist_library_overflow_button) {
            showPopupMenu(v);
        } else {
            throw new IllegalArgumentException("Unsupported view clicked: " + v);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem menuItem) {
        boolean handled;
        int itemId = menuItem.getItemId();
        if (itemId == ViewIds.popup_playlist_library_open) {
            openPlaylist();
            handled = true;
        } else {
            // Items other than open return false.
            handled = false;
        }
        return handled;
    }

    /**
     * Open the playlist indicated by this viewHolder
     */
    private void openPlaylist() {
        Log.d(TAG, "openPlaylist " + playlist);
        PlaylistActivity.startForPlaylist(context, playlist, playlistInfo);
    }

    /**
     * Show a popup menu with the playlist actions
     */
    private void showPopupMenu(View anchorView) {
        PopupMenu popupMenu = new PopupMenu(anchorView.getContext(), anchorView);
        popupMenu.getMenuInflater().inflate(MenuIds.popup_playlist_library,popupMenu.getMenu());

        popupMenu.setOnMenuItemClickListener(this);
        popupMenu.show();
    }

    public void setPlaylistInfo(MusicSource playlistInfo) {
        this.playlistInfo = playlistInfo;
        // playlistInfo must not be null. A source id other than 0 hides the overflow button while
        // keeping its space, and only id 0 attaches the click listener, so the menu can be reached
        // only for that source.
        if (this.playlistInfo.getId() != 0) {
            overflowButton.setVisibility(View.INVISIBLE);
        } else {
            overflowButton.setOnClickListener(this);
        }
    }
}
