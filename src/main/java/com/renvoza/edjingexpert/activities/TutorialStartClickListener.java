package com.renvoza.edjingexpert.activities;

import android.view.View;

class TutorialStartClickListener implements View.OnClickListener {

    final LoadingActivity activity;

    TutorialStartClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the main screen with true without marking the tutorial as played, so it shows there.
        activity.startMain(true);
    }
}
