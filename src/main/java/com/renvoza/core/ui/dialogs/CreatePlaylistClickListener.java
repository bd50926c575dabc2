package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;
import android.support.v7.app.AppCompatActivity;

import com.b.a.ids.StringRes;

/**
 * Opens the dialog that creates a new playlist.
 *
 */
class CreatePlaylistClickListener implements DialogInterface.OnClickListener {

  final PlaylistDialog dialog;

  CreatePlaylistClickListener(PlaylistDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // The host activity must be an AppCompatActivity, or this cast throws ClassCastException.
    AppCompatActivity activity = (AppCompatActivity) this.dialog.getActivity();
    InputDialog inputDialog =
        InputDialog.newInstance(10, StringRes.dialog_create_new_playlist_title,
            StringRes.dialog_create_new_playlist_positive_button, android.R.string.cancel,
            StringRes.dialog_create_new_playlist_hint, null);
    // The PlaylistDialog's callback is handed on, so the input result reaches the same
    // ResultCallback.
    inputDialog.setCallback(this.dialog.callback);

    inputDialog.show(activity.getSupportFragmentManager(), null);
  }
}
