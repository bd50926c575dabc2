/*
 * When a search source row is dragged, this updates the source order and saves the source ids. It
 * then broadcasts the move so reorder receivers, such as the search screen's, can apply it.
 */
package com.renvoza.core.activities;

import com.renvoza.core.AppConfig;
import com.renvoza.core.receivers.ReorderReceiver;
import com.nhaarman.listviewanimations.itemmanipulation.dragdrop.OnItemMovedListener;

/**
 * Reorders the search sources when list items are dragged.
 */
class SearchSettingsMoveListener implements OnItemMovedListener {
    final SearchSettingsActivity activity;

    SearchSettingsMoveListener(SearchSettingsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemMoved(int originalPosition, int newPosition) {
        // The moved source's id is read at the original position, and the saved ids are loaded
        // fresh, before the new order is saved.
        activity.updateOrder(activity.sourceIds.get(originalPosition), originalPosition,
                newPosition, AppConfig.loadSourceIds(activity));
        AppConfig.saveSourceIds(activity);
        ReorderReceiver.broadcastReorder(activity.getApplicationContext(), originalPosition,
                newPosition);
    }
}
