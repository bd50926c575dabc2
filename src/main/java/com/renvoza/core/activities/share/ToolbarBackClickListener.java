/*
 * Forwards toolbar back taps to MixActivity's onBackPressed, the same as the system back key.
 */
package com.renvoza.core.activities.share;

import android.view.View;

class ToolbarBackClickListener implements View.OnClickListener {
    final MixActivity activity;

    ToolbarBackClickListener(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
