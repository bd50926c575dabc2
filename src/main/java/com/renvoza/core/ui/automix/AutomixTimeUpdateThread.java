/*
 * Polls two deck controllers every 500 ms on a background thread. Each pass formats the active
 * deck's current time and, while timeView.visible, the other deck's time. The strings are posted
 * to mainTimeView's UI thread through AutomixTimeUpdateRunnable. requestStop() ends the loop.
 */
package com.renvoza.core.ui.automix;

import com.belberio.android.sdk.soundsystem.library.SSDefaultDeckController;
import com.belberio.android.sdk.soundsystem.library.SSInterface;

class AutomixTimeUpdateThread extends Thread {

    final AutomixTimeView timeView;
    private boolean stopRequested = false;
    /**
     * Indexed by timeView.activeDeck, so activeDeck must be 0 or 1; slot 0 holds the first
     * controller for id 0 and slot 1 the first for id 1.
     */
    private final SSDefaultDeckController[] deckControllers = new SSDefaultDeckController[2];

    public AutomixTimeUpdateThread(AutomixTimeView timeView) {
        super();
        this.timeView = timeView;
        deckControllers[0] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(0).get(0);
        deckControllers[1] = (SSDefaultDeckController) SSInterface.getInstance().getDeckControllersForId(1).get(0);
    }

    @Override
    public void run() {
        super.run();
        // The loop ends on requestStop() or on any interrupt during the sleep.
        stopRequested = false;
        while(!stopRequested) {
            final String mainTimeString = timeView.formatTime(deckControllers[timeView.activeDeck].getCurrentTimeMilliseconds());
            final String slaveTimeString;
            if(timeView.visible) {
                // The other deck is 1 when activeDeck is 0, and 0 otherwise.
                slaveTimeString = timeView.formatTime(deckControllers[(timeView.activeDeck == 0) ? 1 : 0].getCurrentTimeMilliseconds());
            } else  {
                slaveTimeString = null;
            }

            timeView.mainTimeView.post(new AutomixTimeUpdateRunnable(this, mainTimeString, slaveTimeString));
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                stopRequested = true;
            }
        }
    }

    public void requestStop() {
        stopRequested = true;
        // The interrupt wakes the sleep, so the loop exits without waiting out the rest of the 500
        // ms.
        this.interrupt();
    }
}
