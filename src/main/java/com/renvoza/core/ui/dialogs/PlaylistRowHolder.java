/*
 * Holds the label and radio button of a playlist row, looked up once when the row view is
 * inflated.
 */
package com.renvoza.core.ui.dialogs;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import com.b.a.ids.ViewIds;

class PlaylistRowHolder {

  TextView label;
  RadioButton radioButton;

  PlaylistRowHolder(View rowView) {
    label = (TextView) rowView.findViewById(ViewIds.dialog_add_to_playlist_row_playlist_label);
    radioButton = (RadioButton) rowView.findViewById(ViewIds.dialog_add_to_playlist_row_playlist_radio_button);
  }
}
