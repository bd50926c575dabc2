/*
 * Runnable that shows the container page's pendingPage and only afterwards clears it; clearing
 * first would hand showPage null.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines.fx;

class PendingPageRemover implements Runnable {

    final ContainerFxPage page;

    PendingPageRemover(ContainerFxPage containerFxPage) {
        this.page = containerFxPage;
    }

    @Override
    public void run() {
        this.page.showPage(this.page.pendingPage);
        this.page.pendingPage = null;
    }
}
