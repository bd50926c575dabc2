/*
 * Calls the container's showSpectrum for the stored index when run; with show false the runnable
 * does nothing.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

class ShowPageRunnable implements Runnable {

    final CenterContainer container;
    final boolean show;
    final int index;

    ShowPageRunnable(CenterContainer container, boolean show, int index) {
        this.container = container;
        this.show = show;
        this.index = index;
    }

    @Override
    public void run() {
        if (show) {
            container.showSpectrum(index);
        }
    }
}
