package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

/**
 * Makes the option of deck idDrawable active on the bar when run; it opens no FX page.
 */
class OptionSelectRunnable implements Runnable {

    final int idDrawable;
    final ContainerOptionBarSmartphone optionBar;

    OptionSelectRunnable(ContainerOptionBarSmartphone optionBar, int idDrawable) {
        this.optionBar = optionBar;
        this.idDrawable  = idDrawable;
    }

    public void run() {
        optionBar.optionBar.setDeckEnabled(idDrawable, true);
    }
}
