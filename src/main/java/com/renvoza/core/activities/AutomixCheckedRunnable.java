/*
 * Posted work that sets the activity's toggle view to the checked value captured at construction,
 * not a value read when it runs.
 */
package com.renvoza.core.activities;

class AutomixCheckedRunnable implements Runnable {

    final AutomixActivity activity;
    final boolean checked;

    AutomixCheckedRunnable(AutomixActivity activity, boolean checked) {
        this.activity = activity;
        this.checked = checked;
    }

    @Override
    public void run() {
        activity.toggleView.setChecked(checked);
    }

}
