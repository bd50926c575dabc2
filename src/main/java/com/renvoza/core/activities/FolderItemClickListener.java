package com.renvoza.core.activities;

import android.support.v7.widget.ListPopupWindow;
import android.view.View;
import android.widget.AdapterView;

class FolderItemClickListener implements AdapterView.OnItemClickListener {
    final FolderNavigationActivity activity;
    final ListPopupWindow popup;

    FolderItemClickListener(FolderNavigationActivity activity, ListPopupWindow popup) {
        this.activity = activity;
        this.popup = popup;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Breadcrumb items are Files. The activity navigates first, then restores the scroll
        // position, then dismisses the popup.
        activity.onDirectorySelected(activity.breadcrumbAdapter.getItem(position));
        activity.restoreScrollPosition();
        popup.dismiss();
    }
}
