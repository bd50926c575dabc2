package com.renvoza.edjingexpert.activities;

import android.view.View;

class LoadingContinueClickListener implements View.OnClickListener {

    final LoadingActivity activity;

    LoadingContinueClickListener(LoadingActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        // Opens the main screen with true without marking the tutorial as played.
        activity.startMain(true);
    }
}
