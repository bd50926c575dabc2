package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

/**
 * Swaps the loading layout for the pitch controls on the UI thread.
 */
class ShowPitchMenuRunnable implements Runnable {

    final PitchMenuView menu;

    ShowPitchMenuRunnable(PitchMenuView menu) {
        this.menu = menu;
    }

    @Override
    public void run() {
        menu.showPitchMenu();
    }
}
