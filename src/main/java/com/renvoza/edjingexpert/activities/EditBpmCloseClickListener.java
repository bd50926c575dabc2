/*
 * Close button handler for the BPM editing screen. It pauses the spectrum view if there is one,
 * finishes the activity and plays a slide-out-left exit animation.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

import com.belberio.apps.renvoza.expert.lenn.R;

class EditBpmCloseClickListener implements View.OnClickListener {

    final EditBpmActivity activity;

    EditBpmCloseClickListener(EditBpmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        if (activity.spectrumView != null) {
            activity.spectrumView.onPause();
        }
        activity.finish();
        // This is called right after finish so the transition applies to the closing screen; 0
        // means no enter animation.
        activity.overridePendingTransition(0, R.anim.slide_in_to_out_left);
    }
}
