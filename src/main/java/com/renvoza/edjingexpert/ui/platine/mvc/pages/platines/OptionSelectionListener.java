/*
 * Callback told which deck's option was checked or unchecked.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

public interface OptionSelectionListener {

    void onOptionSelected(int deckId, boolean isActive);
}
