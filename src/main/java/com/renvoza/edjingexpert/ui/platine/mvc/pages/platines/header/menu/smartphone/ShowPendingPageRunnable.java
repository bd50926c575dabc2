/*
 * Runs on the container's queue to show its pending page, then clears pendingPage so each request
 * is used once.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.header.menu.smartphone;

class ShowPendingPageRunnable implements Runnable {

    final ContainerMenuPage page;

    ShowPendingPageRunnable(ContainerMenuPage page) {
        this.page = page;
    }

    @Override
    public void run() {
        page.setCurrentPage(page.pendingPage);
        page.pendingPage = null;
    }

}
