/*
 * When run, applies the saved parcelable from the given SavedListState to the folder activity's
 * list view, restoring its scroll state.
 */
package com.renvoza.core.activities;

/**
 * Restores the saved list view state.
 */
class RestoreStateTask implements Runnable {

    final FolderNavigationActivity activity;
    final SavedListState savedState;

    RestoreStateTask(FolderNavigationActivity activity, SavedListState savedState) {
        this.activity = activity;
        this.savedState = savedState;
    }

    @Override
    public void run() {
        activity.listView.onRestoreInstanceState(savedState.getParcelable());
    }
}
