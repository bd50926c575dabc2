/*
 * Continue button handler on the loading screen. It records the tutorial as already played, then
 * opens the main screen with the flag set to true.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

import com.belberio.android.sdk.dynamictuto.library.TutorialView;

class LoadingContinueClickListener implements View.OnClickListener {

    final LoadingActivity activity;

    LoadingContinueClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        TutorialView.markAlreadyPlayed(activity);
        activity.startMain(true);
    }
}
