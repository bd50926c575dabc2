/*
 * Hides cover images in the folder list while it scrolls, and turns them back on when scrolling
 * stops.
 */
package com.renvoza.core.activities;

import android.widget.AbsListView;

class FolderScrollListener implements AbsListView.OnScrollListener {
    final FolderNavigationActivity activity;

    FolderScrollListener(FolderNavigationActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        if (scrollState != AbsListView.OnScrollListener.SCROLL_STATE_IDLE) {
            activity.adapter.setShowCovers(false);
        } else {
            // The adapter is refreshed only on the first idle state after covers were turned off,
            // so repeated idle events cause no extra redraws.
            if (!activity.adapter.getShowCovers()) {
                activity.adapter.setShowCovers(true);
                activity.adapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }
}
