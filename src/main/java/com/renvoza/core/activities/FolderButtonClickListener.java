package com.renvoza.core.activities;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;

class FolderButtonClickListener implements View.OnClickListener {
    final FolderNavigationActivity activity;
    final ListPopupWindow callback;

    FolderButtonClickListener(FolderNavigationActivity activity, ListPopupWindow callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void onClick(View v) {
        // Only forwards the click to the callback.
        callback.show();
    }
}
