/*
 * Resets a deck's controls when run. It disables them through the container and, on tablets, also
 * disables the fx options. It stops running pq and beat-list animations, then returns the pq
 * option and BPM edit layouts to full opacity with pq clickable.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

class ResetDeckRunnable implements Runnable {

    final CenterContainer container;
    final int index;

    ResetDeckRunnable(CenterContainer container, int index) {
        this.container = container;
        this.index = index;
    }

    @Override
    public void run() {
        container.disableDeckControls(index);
        if (container.isTablet) {
            container.fxOptionViews[index].disableOptions();
        }

        // Only the pq animator is checked, because the pq and beat-list animators are started and
        // cancelled as a pair.
        if (container.pqAnimators[index].isRunning()) {
            container.pqAnimators[index].cancel();
            container.beatListAnimators[index].cancel();
        }
        container.pqOptionLayouts[index].setAlpha(1f);
        container.pqOptionLayouts[index].setClickable(true);
        container.editBpmLayouts[index].setAlpha(1f);
    }
}
