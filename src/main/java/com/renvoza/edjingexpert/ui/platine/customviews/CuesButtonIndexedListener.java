/*
 * Flag selector bound to one cue slot: on each fraction change it passes itself and its fixed
 * index back to the owning cue button.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import com.renvoza.core.ui.selector.FlagSelector;

public class CuesButtonIndexedListener extends FlagSelector {

    protected CuesButton cuesButton;
    private int index;

    CuesButtonIndexedListener(CuesButton cuesButton, int index) {
        super();
        this.cuesButton = cuesButton;
        this.index = index;
    }

    @Override
    protected void onFractionChanged() {
        cuesButton.onCueSelectorChanged(this, index);
    }
}
