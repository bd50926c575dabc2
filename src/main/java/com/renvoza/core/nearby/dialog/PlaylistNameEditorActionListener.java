/*
 * Clears the playlist name field's error when the user presses Next on a non-empty entry.
 */
package com.renvoza.core.nearby.dialog;

import android.support.design.widget.TextInputLayout;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

class PlaylistNameEditorActionListener implements TextView.OnEditorActionListener {
    final NearbySettingsDialog nearbySettingsDialog;
    final EditText editText;
    final TextInputLayout playlistNameLayout;


    PlaylistNameEditorActionListener(NearbySettingsDialog nearbySettingsDialog, EditText editText, TextInputLayout playlistNameLayout) {
        this.nearbySettingsDialog = nearbySettingsDialog;
        this.editText = editText;
        this.playlistNameLayout = playlistNameLayout;
    }

    @Override
    public boolean onEditorAction(TextView view, int actionId, KeyEvent event) {

      // Matches IME_ACTION_NEXT rather than Done, so another action such as Done on this field
      // leaves the error in place; whitespace-only text counts as non-empty.
      if (actionId == EditorInfo.IME_ACTION_NEXT && !"".equalsIgnoreCase(this.editText.getText().toString())) {
        this.playlistNameLayout.setError(null);
      }

      // The event stays unconsumed, so the default Next behaviour of moving focus still happens.
      return false;

  }

}
