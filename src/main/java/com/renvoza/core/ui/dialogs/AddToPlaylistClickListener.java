/*
 * Adds the tracks held in SourceManager's shared state to the playlist chosen in the
 * PlaylistDialog list, then shows a toast naming that playlist. The selection comes from the
 * adapter shared with PlaylistItemClickListener.
 */
package com.renvoza.core.ui.dialogs;

import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.b.a.ids.StringRes;
import com.belberio.android.sdk.mediasource.SourceManager;
import com.sdk.android.djit.datamodels.Playlist;

/**
 * Listens to clicks on positive button of {@link PlaylistDialog}.
 *
 */
class AddToPlaylistClickListener implements DialogInterface.OnClickListener {

  final PlaylistDialog dialog;
  final PlaylistAdapter adapter;
  final Context context;

  AddToPlaylistClickListener(PlaylistDialog dialog, PlaylistAdapter adapter, Context context) {
    this.dialog = dialog;
    this.adapter = adapter;
    this.context = context;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Defaults to 0, so the first playlist is used if no row was tapped; PlaylistDialog shows this
    // button only when the adapter has rows.
    int index = adapter.getSelectedPosition();
    Playlist playlist = adapter.getItem(index);
    this.dialog.addTrackToPlaylist(playlist.getDataId());

    String message = null;
    // The wording follows the shared track count: 3 tracks pick the plural text and 1 track picks
    // the single one (so would 0).
    if (SourceManager.getInstance().getState().getTracks().size() > 1) {
      message =
          String.format(context.getString(StringRes.dialog_add_to_playlist_toast_plural),
              playlist.getPlaylistName());
    } else {
      message =
          String.format(context.getString(StringRes.dialog_add_to_playlist_toast_single),
              playlist.getPlaylistName());
    }

    Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
  }
}
