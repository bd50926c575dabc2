/*
 * Sets the absorb toggle from the view's queue; a real change also fires the toggle's checked
 * listener.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

class AbsorbButtonUpdater implements Runnable{

    final boolean activeStatus;
    final ColorFxPage owner;

    AbsorbButtonUpdater(ColorFxPage owner, boolean activeStatus) {
        this.owner = owner;
        this.activeStatus = activeStatus;
    }

    public void run() {
        owner.absorbButton.setChecked(activeStatus);
    }

}
