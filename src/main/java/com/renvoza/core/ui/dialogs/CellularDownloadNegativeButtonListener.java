/*
 * Forwards a click on the cancel button of CellularDownloadDialog to the dialog's callback as
 * onNegativeClicked.
 */
package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;

/**
 * Listens to click on negative button of {@link CellularDownloadDialog}.
 *
 */
class CellularDownloadNegativeButtonListener implements DialogInterface.OnClickListener {

  final CellularDownloadDialog dialog;

  CellularDownloadNegativeButtonListener(CellularDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.dialog.callback.onNegativeClicked();
  }
}
