/*
 * Advances the vinyl scratch animation on each Timer tick, which runs on the Timer's background
 * thread.
 */
package com.renvoza.core.ui.automix;

import java.util.TimerTask;

class AutomixVinylRotationTask extends TimerTask {

    final AutomixVinylView vinylView;

    AutomixVinylRotationTask(AutomixVinylView vinylView) {
        super();
        this.vinylView = vinylView;
    }

    @Override
    public void run() {
        vinylView.updateScratchAnimation();
    }

}
