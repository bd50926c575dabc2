/*
 * Wraps the container's enableBeatList call for one fixed deck index in a Runnable.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

class UpdateDeckRunnable implements Runnable {

    final CenterContainer container;
    final int index;

    UpdateDeckRunnable(CenterContainer container, int index) {
        this.container = container;
        this.index = index;
    }

    @Override
    public void run() {
        container.enableBeatList(index);
    }
}
