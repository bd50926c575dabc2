package com.renvoza.core.activities;

/**
 * Nothing counts calls, so a single onDragEnd() re-enables action events after any number of onDragStart() calls.
 */
class AutomixActionEventToggler implements com.drariza.DragListener {

    final AutomixActivity activity;

    AutomixActionEventToggler(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDragStart() {
        activity.recyclerView.setEnableActionEvent(false);
    }

    @Override
    public void onDragEnd() {
        activity.recyclerView.setEnableActionEvent(true);
    }

}
