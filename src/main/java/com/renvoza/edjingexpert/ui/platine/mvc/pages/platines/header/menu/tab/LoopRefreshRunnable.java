/*
 * Runnable that calls refreshLoops on the LoopMenuView it holds, so that refresh can be posted for
 * later.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.tab;

class LoopRefreshRunnable implements Runnable {
    final LoopMenuView loopMenuView;
    LoopRefreshRunnable(LoopMenuView view) {
        loopMenuView = view;
    }
    @Override
    public void run() {
        loopMenuView.refreshLoops();
    }
}
