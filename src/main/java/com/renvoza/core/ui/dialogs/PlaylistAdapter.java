/*
 * List adapter for the playlist rows of PlaylistDialog, marking a single row as selected with its
 * radio button. The selected position lives here and is shared by the item click listener that
 * changes it and the positive button listener that reads it.
 */
package com.renvoza.core.ui.dialogs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;

import com.b.a.ids.LayoutIds;
import com.sdk.android.djit.datamodels.Playlist;

class PlaylistAdapter extends ArrayAdapter<Playlist> {

  /**
   * Starts at 0, so the first playlist is preselected when the list is shown.
   */
  private int selectedPosition = 0;

  public PlaylistAdapter(Context context) {
    super(context, LayoutIds.dialog_add_to_playlist_row_playlist);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent) {
    Playlist playlist = getItem(position);
    if (convertView == null) {
      LayoutInflater inflater = LayoutInflater.from(parent.getContext());
      convertView = inflater.inflate(LayoutIds.dialog_add_to_playlist_row_playlist, parent, false);

      // The holder saves the findViewById lookups when a row view is reused.
      convertView.setTag(new PlaylistRowHolder(convertView));
    }

    PlaylistRowHolder holder = (PlaylistRowHolder) convertView.getTag();
    holder.label.setText(playlist.getPlaylistName());
    // Both branches are needed because a recycled row keeps the checked state of the playlist it
    // showed before.
    if (position == selectedPosition) {
      holder.radioButton.setChecked(true);
    } else {
      holder.radioButton.setChecked(false);
    }

    return convertView;
  }

  public void setSelectedPosition(int position) {
    selectedPosition = position;
    // Redraws the rows so the old radio button is unchecked and the new one is checked.
    notifyDataSetChanged();
  }

  public int getSelectedPosition() {
    return selectedPosition;
  }
}
