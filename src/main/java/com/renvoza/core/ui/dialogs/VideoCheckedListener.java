package com.renvoza.core.ui.dialogs;

import android.widget.CompoundButton;

/**
 * Stores the status of the check box with id {@code dialog_checkbox_video}.
 *
 */
class VideoCheckedListener implements CompoundButton.OnCheckedChangeListener {

  final CellularDownloadDialog dialog;

  VideoCheckedListener(CellularDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
    // Keeps the field in step with user taps, so getVideoChecked reflects the box.
    dialog.videoChecked = isChecked;
  }
}
