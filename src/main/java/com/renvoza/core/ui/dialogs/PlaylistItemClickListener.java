/*
 * Moves the selection of the shared PlaylistAdapter to the tapped row, which PlaylistDialog's
 * positive button later reads.
 */
package com.renvoza.core.ui.dialogs;

import android.view.View;
import android.widget.AdapterView;

/**
 * Updates the displayed selected item in the {@link PlaylistDialog}.
 *
 */
class PlaylistItemClickListener implements AdapterView.OnItemClickListener {

  final PlaylistDialog dialog;
  final PlaylistAdapter adapter;

  PlaylistItemClickListener(PlaylistDialog dialog, PlaylistAdapter adapter) {
    this.dialog = dialog;
    this.adapter = adapter;
  }

  @Override
  public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
    adapter.setSelectedPosition(position);
  }
}
