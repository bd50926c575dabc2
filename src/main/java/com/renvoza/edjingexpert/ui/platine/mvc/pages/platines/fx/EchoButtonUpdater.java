/*
 * Shows the engine's echo active state on delayButton, not on echoButton, from the view's queue.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

class EchoButtonUpdater implements Runnable {

    final boolean activeStatus;
    final ColorFxPage owner;

    EchoButtonUpdater(ColorFxPage owner, boolean activeStatus) {
        this.owner = owner;
        this.activeStatus = activeStatus;
    }

    public void run() {
        owner.delayButton.setChecked(activeStatus);
    }

}
