/*
 * Opens the delete-mix dialog for the activity's current mix. Its dismiss listener refreshes the
 * mix info once the dialog closes.
 */
package com.renvoza.core.activities.share;

import android.view.View;

import com.renvoza.core.ui.dialogs.DeleteMixDialogBuilder;

class ShowDialogClickListener implements View.OnClickListener {
    final MixActivity activity;

    ShowDialogClickListener(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        (new DeleteMixDialogBuilder())
                .setTrack(this.activity.mix)
                .setDismissListener(new DialogDismissListener(this))
                .build()
                .show(this.activity.getFragmentManager(),
                        "");
    }
}
