package com.renvoza.edjingexpert.activities;

import android.view.View;

/**
 * Tablet "add a track" image of deck A: opens the library for that deck.
 */
class AddSongAClickListener implements View.OnClickListener {

    final PlatineActivity activity;

    AddSongAClickListener(PlatineActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.openLibrary(0);
    }
}
