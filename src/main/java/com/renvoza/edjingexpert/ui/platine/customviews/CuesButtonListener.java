/*
 * Flag selector for the cue button as a whole; each fraction change reports itself to the button
 * without an index.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import com.renvoza.core.ui.selector.FlagSelector;

public class CuesButtonListener extends FlagSelector {
    protected CuesButton cuesButton;

    CuesButtonListener(CuesButton cuesButton) {
        this.cuesButton = cuesButton;
    }

    @Override
    protected void onFractionChanged() {
        cuesButton.onCueSelectorChanged(this);
    }
}
