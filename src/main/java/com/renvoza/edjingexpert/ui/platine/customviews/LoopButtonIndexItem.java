/*
 * Selector item tied to a LoopButton slot; whenever its fraction changes it passes itself and its
 * slot index to that button's invalidateSelector.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import com.renvoza.core.ui.selector.FlagSelector;

public class LoopButtonIndexItem extends FlagSelector {
    protected LoopButton button;
    private int index;

    LoopButtonIndexItem(LoopButton button, int index) {
        this.button = button;
        this.index = index;
    }

    @Override
    protected void onFractionChanged() {
        button.invalidateSelector(this, index);
    }
}
