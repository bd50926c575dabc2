/*
 * Handles the "never" button of AddTrackDialog by writing false to a preference through
 * PreferencesHelper and passing false to AppConfig.setSampleAllowed.
 */
package com.renvoza.core.ui.dialogs;

import android.content.DialogInterface;

import com.renvoza.core.AppConfig;
import com.renvoza.core.util.PreferencesHelper;

/**
 * Listens to clicks on the "never" button of {@link AddTrackDialog}.
 *
 */
class NeverShowClickListener implements DialogInterface.OnClickListener {

  final AddTrackDialog dialog;

  NeverShowClickListener(AddTrackDialog dialog) {
    this.dialog = dialog;
  }

  @Override
  public void onClick(DialogInterface dialog, int which) {
    // Uses the fragment's activity as context, so the fragment must still be attached when the
    // button is clicked.
    PreferencesHelper.setAddToQueuePopupShown(this.dialog.getActivity(), false);
    AppConfig.setSampleAllowed(false);
  }
}
