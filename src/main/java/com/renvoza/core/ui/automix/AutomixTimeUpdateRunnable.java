/*
 * Runs the text update posted by AutomixTimeUpdateThread. The main time is always set, while the
 * secondary time is set only when non-null, so a null keeps the previous secondary text.
 */
package com.renvoza.core.ui.automix;

class AutomixTimeUpdateRunnable implements Runnable {
    final AutomixTimeUpdateThread owner;
    final String primaryText;
    final String secondaryText;

    AutomixTimeUpdateRunnable(AutomixTimeUpdateThread owner, String primaryText, String secondaryText) {
        this.owner = owner;
        this.primaryText = primaryText;
        this.secondaryText = secondaryText;
    }

    @Override
    public void run() {
        owner.timeView.mainTimeView.setText(primaryText);
        if(secondaryText!=null) {
            owner.timeView.slaveTimeView.setText(secondaryText);
        }
    }
}
