/*
 * Binds one album row in an artist's album list. A tap on the row opens the album screen, and the
 * overflow button shows a popup that adds all tracks to the queue or to a playlist. Tracks come
 * from the adapter's getAlbumTracks map with the album field as key, so album must be set before
 * any click. The playlist entries are shown only for certain source types. The playlist dialog
 * reports back through onResult, where request code 10 stores the chosen name in the SourceManager
 * state and creates the playlist.
 */
package com.renvoza.core.viewholders;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.PopupMenu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.b.a.ids.MenuIds;
import com.b.a.ids.ViewIds;
import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.belberio.android.sdk.soundcloudsource.library.SoundcloudLibrary;
import com.belberio.android.sdk.vimeosource.library.VimeoProvider;
import com.renvoza.core.activities.AlbumActivity;
import com.renvoza.core.adapters.collections.ArtistAlbumsAdapter;
import com.renvoza.core.ui.dialogs.AddAllDialog;
import com.renvoza.core.ui.dialogs.PlaylistCreator;
import com.renvoza.core.ui.dialogs.PlaylistDialog;
import com.renvoza.core.ui.dialogs.ResultCallback;
import com.sdk.android.djit.source.MusicSource;
import com.sdk.android.djit.datamodels.Album;

import java.util.List;

public class AlbumFromArtistLibraryViewHolder
        implements PopupMenu.OnMenuItemClickListener, View.OnClickListener, ResultCallback {
    /**
     * Must be assigned before a click: it is passed to AlbumActivity and used as the key into the
     * adapter's track map.
     */
    public Album album;
    public ImageView cover;
    public TextView title;
    public ArtistAlbumsAdapter adapter;

    /**
     * The source type decides which popup entries are shown and which playlist dialog opens.
     */
    private MusicSource source;

    public AlbumFromArtistLibraryViewHolder(View view, MusicSource source,
            ArtistAlbumsAdapter adapter) {
        this.source = source;
        this.cover = (ImageView) view.findViewById(ViewIds.row_album_simple_library_cover);
        this.title = (TextView) view.findViewById(ViewIds.row_album_simple_library_name);
        this.adapter = adapter;

        // Both registered views route to onClick, which tells them apart by id.
        view.findViewById(ViewIds.row_album_simple).setOnClickListener(this);
        view.findViewById(ViewIds.row_album_overflow_button).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == ViewIds.row_album_overflow_button) {
            showPopupMenu(view);
        } else if (id == ViewIds.row_album_simple) {
            AlbumActivity.start(view.getContext(), album, source);
        } else {
            // Only the two views registered in the constructor are expected here, so any other id
            // is treated as a programming error.
            throw new IllegalArgumentException("View clicked unsupported. Found : " + view);
        }
    }

    @Override
    public boolean onMenuItemClick(MenuItem item) {
        boolean result = false;
        int itemId = item.getItemId();
        if (itemId == ViewIds.popup_album_add_all_to_queue) {
            List trackList = (List) adapter.getAlbumTracks().get(album);
            AddAllDialog dialog = new AddAllDialog(trackList, this.adapter);
            // The title view's context is cast to Activity, so the row must be inflated with an
            // Activity context or this throws ClassCastException.
            dialog.show(((Activity) this.title.getContext()).getFragmentManager(), null);
            result = true;
        } else if (itemId == ViewIds.popup_album_add_all_to_playlist) {
            // This repeats the visibility rule in showPopupMenu, so the dialog opens only for
            // sources that could show this entry.
            if (this.source instanceof MediaStoreLibrary) {
                List trackList = (List) adapter.getAlbumTracks().get(album);

                // 0: the dialog lists and fills the MediaStore playlists.
                PlaylistDialog.newInstance(trackList, 0, this)
                        .show(((AppCompatActivity) title.getContext())
                                .getSupportFragmentManager(), "");
            }
            // The click counts as handled even when the source check skips the dialog.
            result = true;
        } else if (itemId == ViewIds.popup_album_add_all_to_playlist_multisource) {
            if (this.source instanceof MediaStoreLibrary
                    || this.source instanceof DeezerSource
                    || this.source instanceof SoundcloudLibrary
                    || this.source instanceof VimeoProvider) {
                List trackList = (List) adapter.getAlbumTracks().get(album);

                // 10: the dialog lists and fills the multisource playlists.
                PlaylistDialog.newInstance(trackList, 10, this)
                        .show(((AppCompatActivity) title.getContext())
                                .getSupportFragmentManager(), "");
            }
            result = true;
        }
        return result;
    }

    private void showPopupMenu(View view) {
        PopupMenu popup = new PopupMenu(view.getContext(), view);
        popup.getMenuInflater().inflate(MenuIds.popup_album_library, popup.getMenu());

        // The entries are made visible only for matching sources. The null check covers a menu
        // resource that lacks the item.
        if (this.source instanceof MediaStoreLibrary) {
            MenuItem addAllToPlaylist = popup.getMenu().findItem(ViewIds.popup_album_add_all_to_playlist);
            if (addAllToPlaylist != null) {
                addAllToPlaylist.setVisible(true);
            }
        }

        // Same source list as in onMenuItemClick, so a visible multisource entry always opens its
        // dialog.
        if (this.source instanceof MediaStoreLibrary
                || this.source instanceof DeezerSource
                || this.source instanceof SoundcloudLibrary
                || this.source instanceof VimeoProvider) {
            MenuItem addAllToPlaylistMulti = popup.getMenu().findItem(
                    ViewIds.popup_album_add_all_to_playlist_multisource);

            if (addAllToPlaylistMulti != null) {
                addAllToPlaylistMulti.setVisible(true);
            }
        }

        popup.setOnMenuItemClickListener(this);
        popup.show();
    }


    /**
     * Progress reports from the dialogs are ignored.
     */
    @Override
    public void onProgress(int requestCode, Bundle progress) {
    }

    @Override
    public void onResult(int requestCode, String result, Bundle data) {
        // Only the multisource dialog's code 10 leads to playlist creation; results with code 0
        // from the MediaStore dialog are ignored here.
        if (requestCode == 10) {
            SourceManager.getInstance().getState()
                    .setPlaylistName(result);
            PlaylistCreator.createPlaylist(title.getContext());
        }
    }
}
