/*
 * Click listener for the folder button. It only shows the popup passed in at construction, and the
 * activity it holds is never used.
 */
package com.renvoza.core.activities;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;

class FolderButtonClickListener implements View.OnClickListener {
    final FolderNavigationActivity activity;
    final ListPopupWindow popup;

    FolderButtonClickListener(FolderNavigationActivity activity, ListPopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onClick(View v) {
        // Only shows the popup.
        popup.show();
    }
}
