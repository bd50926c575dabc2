/*
 * Handles drags in the automix track list. Action events are switched off when a drag starts.
 * After it ends, the list is marked as dragging and a task posted 500 ms later clears the pending
 * start flag and turns action events back on.
 */
package com.renvoza.core.activities;

import com.drariza.MoveListener;

/**
 * Drag-and-drop listener for the automix track list.
 */
class AutomixActionListener implements MoveListener {
    final AutomixActivity activity;

    AutomixActionListener(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart(int draggedPosition) {
        activity.recyclerView.setEnableActionEvent(false);
    }

    @Override
    public void onDragEnd() {
        activity.recyclerView.setDragging(true);
        // delay resume
        activity.recyclerView.postDelayed(new AutomixDelayedResumeTask(this), 500);
    }
}
