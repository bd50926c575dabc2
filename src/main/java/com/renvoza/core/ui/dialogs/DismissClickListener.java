package com.renvoza.core.ui.dialogs;

import android.view.View;

/**
 * Dismisses the {@link AddAllDialog} unless its tracks are being added.
 *
 */
class DismissClickListener implements View.OnClickListener {

  final AddAllDialog dialog;

  DismissClickListener(AddAllDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(View v) {
    // loading is set by AddAllClickListener when the background add starts.
    if (!dialog.loading) {
      dialog.dismiss();
    }
  }
}
