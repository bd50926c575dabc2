/*
 * Runnable that calls refreshCues on the CueMenuView it holds, so that refresh can be posted for
 * later.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

class CueRefreshRunnable implements Runnable {
    final CueMenuView cueMenuView;

    CueRefreshRunnable(CueMenuView cueMenuView) {
        this.cueMenuView = cueMenuView;
    }

    @Override
    public void run() {
        cueMenuView.refreshCues();
    }
}
