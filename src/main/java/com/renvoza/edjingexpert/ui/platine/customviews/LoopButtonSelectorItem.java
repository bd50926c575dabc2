/*
 * Selector item for a LoopButton that passes itself, without an index, to the button's
 * invalidateSelector whenever its fraction changes.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import com.renvoza.core.ui.selector.FlagSelector;

public class LoopButtonSelectorItem extends FlagSelector {
    protected LoopButton button;

    LoopButtonSelectorItem(LoopButton button) {
        this.button = button;
    }

    @Override
    protected void onFractionChanged() {
        button.invalidateSelector(this);
    }
}
