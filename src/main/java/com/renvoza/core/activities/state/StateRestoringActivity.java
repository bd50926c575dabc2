/*
 * Library activity that saves the list view's scroll state when stopped and puts it back when
 * started again.
 */
package com.renvoza.core.activities.state;

import android.os.Bundle;

import com.renvoza.core.activities.AbstractLibraryActivity;

public class StateRestoringActivity extends AbstractLibraryActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Save instance state
        if (listView != null) {
            // The state is read from listView before releaseListView runs, and the null check
            // above skips both when no list view exists.
            setListState(listView.onSaveInstanceState());
            releaseListView();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // Restore instance state
        if (listView != null && listState != null) {
            // Runs only when a list view exists and a state has been stored; otherwise the list
            // keeps its current position.
            listView.onRestoreInstanceState(listState);
        }
    }
}
