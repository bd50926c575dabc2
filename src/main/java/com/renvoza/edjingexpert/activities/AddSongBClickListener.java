package com.renvoza.edjingexpert.activities;

import android.view.View;

/**
 * Tablet "add a track" image of deck B: opens the library for that deck.
 */
class AddSongBClickListener implements View.OnClickListener {

    final PlatineActivity activity;

    AddSongBClickListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLibrary(1);
    }
}
