/*
 * Tracks which deck option is open on the smartphone option bar and forwards each check change to
 * the bar's listener when one is set.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

import com.renvoza.edjingexpert.ui.platine.customviews.OnItemCheckedListener;

class OptionBarItemListener implements OnItemCheckedListener {

    final ContainerOptionBarSmartphone optionBar;

    OptionBarItemListener(ContainerOptionBarSmartphone optionBar) {
        this.optionBar = optionBar;
    }
    @Override
    public void onItemChecked(int id, boolean isChecked) {
        // -1 means no deck is open; unchecking any item clears it, whatever its id.
        optionBar.openedDeck = isChecked ? id : -1;

        if (optionBar.onClickOptionListener != null)
            optionBar.onClickOptionListener.onOptionSelected(id, isChecked);
    }

}
