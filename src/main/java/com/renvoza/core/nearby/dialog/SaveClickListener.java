/*
 * Validates and saves the dialog's two names when its positive button is pressed, and keeps the
 * dialog open on invalid input.
 */
package com.renvoza.core.nearby.dialog;

import android.view.View;

import com.b.a.ids.StringRes;
import com.renvoza.core.nearby.prefs.SharedPreferenceHelper;

class SaveClickListener implements View.OnClickListener {
  final DialogShowListener showListener;

  SaveClickListener(DialogShowListener showListener) {
    this.showListener = showListener;
  }

  @Override
  public void onClick(View view) {
    String djName = this.showListener.djNameEdit.getText().toString();
    String playlistName = this.showListener.playlistNameEdit.getText().toString();

    // The playlist name is checked first, so with both fields empty only the playlist error is
    // shown; whitespace-only names pass.
    if ("".equalsIgnoreCase( playlistName )) {
        this.showListener.playlistNameLayout.setError(this.showListener.resources.getString(StringRes.nearby_settings_dialog_error_playlist_name));
      } else if ("".equalsIgnoreCase(djName)) {
        this.showListener.djNameLayout.setError(this.showListener.resources.getString(StringRes.nearby_settings_dialog_error_dj_name));
      } else {
        // The names are stored before onShare fires, so they are already in preferences when the
        // callback runs.
        SharedPreferenceHelper.setPlaylistName( this.showListener.context, playlistName);
        SharedPreferenceHelper.setUsername(this.showListener.context, djName);
        this.showListener.dialog.callback.onShare(this.showListener.requestCode);
        // Needed because this click handler replaced the one that would dismiss the dialog
        // automatically.
        this.showListener.alertDialog.dismiss();
      }

  }

}
