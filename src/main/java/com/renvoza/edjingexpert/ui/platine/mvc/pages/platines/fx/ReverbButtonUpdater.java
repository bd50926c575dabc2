/*
 * Sets the reverb toggle from the engine's reverb active state; a real change also fires its
 * checked listener.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

class ReverbButtonUpdater implements Runnable{

    final boolean activeStatus;
    final ColorFxPage owner;

    ReverbButtonUpdater(ColorFxPage owner, boolean activeStatus) {
        this.owner = owner;
        this.activeStatus = activeStatus;
    }

    public void run() {
        owner.reverbButton.setChecked(activeStatus);
    }

}
