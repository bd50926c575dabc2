/*
 * Forwards a click on the OK button of CellularDownloadDialog to the dialog's callback as
 * onPositiveClicked.
 */
package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;

/**
 * Listens to click on positive button of {@link CellularDownloadDialog}.
 *
 */
class CellularDownloadPositiveButtonListener implements DialogInterface.OnClickListener {

  final CellularDownloadDialog dialog;

  CellularDownloadPositiveButtonListener(CellularDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.dialog.callback.onPositiveClicked();
  }
}
