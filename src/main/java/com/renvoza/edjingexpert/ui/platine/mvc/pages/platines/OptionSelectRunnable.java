package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

/**
 * Makes the option of deck deckId active on the bar when run; it opens no FX page.
 */
class OptionSelectRunnable implements Runnable {

    final int deckId;
    final ContainerOptionBarSmartphone optionBar;

    OptionSelectRunnable(ContainerOptionBarSmartphone optionBar, int deckId) {
        this.optionBar = optionBar;
        this.deckId  = deckId;
    }

    public void run() {
        optionBar.optionBar.setDeckEnabled(deckId, true);
    }
}
