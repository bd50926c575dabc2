/*
 * Selector item for one half of a PitchBendButton; whenever its fraction changes it passes itself
 * and its index to the button's invalidateSelector.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import com.renvoza.core.ui.selector.Selector;

public class PitchBendSelectorItem extends Selector {
    private PitchBendButton button;
    private int index;

    PitchBendSelectorItem(PitchBendButton button, int index) {
        this.button = button;
        this.index = index;
    }

    @Override
    protected void onFractionChanged() {
        button.invalidateSelector(this, index);
    }
}
