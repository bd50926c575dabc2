/*
 * Forwards a click on the neutral button of CellularDownloadDialog to the dialog's callback as
 * onNdaClicked.
 */
package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;

class NdaButtonListener implements DialogInterface.OnClickListener {

  final CellularDownloadDialog dialog;

  NdaButtonListener(CellularDownloadDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    this.dialog.callback.onNdaClicked();
  }
}
