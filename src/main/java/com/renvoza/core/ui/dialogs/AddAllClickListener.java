/*
 * Switches an AddAllDialog from its confirmation state to its progress state and starts the
 * background task that adds the dialog's tracks. The dialog, its message, both buttons and the
 * progress views are handed in at construction, and onClick changes them in one go before starting
 * AddAllTracksTask.
 */
package com.renvoza.core.ui.dialogs;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * Shows the progress views of {@link AddAllDialog} and adds its tracks in the background.
 *
 */
class AddAllClickListener implements View.OnClickListener {

  final AddAllDialog dialog;
  final TextView messageView;
  final Button cancelButton;
  final Button okButton;
  final ProgressBar progressBar;
  final TextView progressLabel;

  AddAllClickListener(AddAllDialog dialog, TextView messageView,
      Button cancelButton, Button okButton,
      ProgressBar progressBar,
      TextView progressLabel) {
    this.dialog = dialog;
    this.messageView = messageView;
    this.cancelButton = cancelButton;
    this.okButton = okButton;
    this.progressBar = progressBar;
    this.progressLabel = progressLabel;
  }

  @Override
  public void onClick(View v) {
    // The flag makes DismissClickListener ignore clicks, and setCancelable(false) blocks back
    // presses and outside touches, so nothing closes the dialog while the task runs.
    dialog.loading = true;
    dialog.setCancelable(false);

    messageView.setVisibility(View.GONE);
    cancelButton.setVisibility(View.GONE);
    okButton.setVisibility(View.GONE);

    progressBar.setVisibility(View.VISIBLE);
    progressLabel.setVisibility(View.VISIBLE);

    //noinspection unchecked
    new AddAllTracksTask(dialog, dialog.getActivity()).execute(dialog.tracks);
  }
}
