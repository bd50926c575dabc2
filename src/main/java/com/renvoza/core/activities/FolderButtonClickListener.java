package com.renvoza.core.activities;

import android.support.v7.widget.bh;
import android.view.View;

class FolderButtonClickListener implements View.OnClickListener {
    final FolderNavigationActivity activity;
    final bh callback;

    FolderButtonClickListener(FolderNavigationActivity activity, bh callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to the callback.
        callback.c();
    }
}
