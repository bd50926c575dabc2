/*
 * Handles the negative button by reporting onCancel with the request code; the AlertDialog then
 * dismisses itself, as it does for any builder-set button.
 */
package com.renvoza.core.nearby.dialog;

import android.content.DialogInterface;

class ShareClickListener implements DialogInterface.OnClickListener {
    final NearbySettingsDialog dialog;
    final int requestCode;

    ShareClickListener(NearbySettingsDialog dialog, int requestCode) {
        this.dialog = dialog;
        this.requestCode = requestCode;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which) {
        this.dialog.callback.onCancel(this.requestCode);
    }

}
