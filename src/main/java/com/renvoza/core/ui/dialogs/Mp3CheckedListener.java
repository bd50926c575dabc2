package com.renvoza.core.ui.dialogs;

import android.widget.CompoundButton;

/**
 * Stores the status of the check box with id {@code dialog_checkbox_mp3}.
 *
 */
class Mp3CheckedListener implements CompoundButton.OnCheckedChangeListener {

  final CellularDownloadDialog dialog;

  Mp3CheckedListener(CellularDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Keeps the field in step with user taps, so getMp3Checked reflects the box.
    dialog.mp3Checked = isChecked;
  }
}
