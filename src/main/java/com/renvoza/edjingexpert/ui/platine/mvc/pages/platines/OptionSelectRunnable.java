package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

/**
 * Selects the option idDrawable as active on the bar's option selector when run.
 */
class OptionSelectRunnable implements Runnable {

    final int idDrawable;
    final ContainerOptionBarSmartphone optionBar;

    OptionSelectRunnable(ContainerOptionBarSmartphone optionBar, int idDrawable) {
        this.optionBar = optionBar;
        this.idDrawable  = idDrawable;
    }

    public void run() {
        optionBar.onClickOptionListener.onOptionSelected(idDrawable, true);
    }
}
