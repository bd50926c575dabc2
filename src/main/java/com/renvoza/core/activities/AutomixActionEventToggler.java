package com.renvoza.core.activities;

/**
 * Nothing counts calls, so a single b() re-enables action events after any number of a() calls.
 */
class AutomixActionEventToggler implements com.c.a.a.a.ai {

    final AutomixActivity activity;

    AutomixActionEventToggler(AutomixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a() {
        activity.recyclerView.setEnableActionEvent(false);
    }

    @Override
    public void b() {
        activity.recyclerView.setEnableActionEvent(true);
    }

}
