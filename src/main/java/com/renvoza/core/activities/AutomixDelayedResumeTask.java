/*
 * Runs 500 ms after a drag ends. It clears the automix manager's pending start flag, then
 * re-enables action events on the list.
 */
package com.renvoza.core.activities;

class AutomixDelayedResumeTask implements Runnable {
    final AutomixActionListener listener;

    AutomixDelayedResumeTask(AutomixActionListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.activity.automixManager.setPendingStart(false);
        listener.activity.recyclerView.setEnableActionEvent(true);
    }
}
