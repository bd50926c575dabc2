/*
 * FlagSelector that keeps its selected flag and position in its own fields through overridden
 * accessors; selection starts false, position starts 0, and fraction changes do nothing.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

import com.renvoza.core.ui.selector.FlagSelector;

public class ToggleSelectorItem extends FlagSelector {
    private boolean checked;
    private int value;

    ToggleSelectorItem() {
        checked = false;
    }

    @Override
    protected void onFractionChanged() {

    }

    @Override
    public boolean isSelected() {
        return checked;
    }

    @Override
    public void setSelected(boolean selected) {
        checked = selected;
    }

    @Override
    public int getPosition() {
        return value;
    }

    @Override
    public void setPosition(int position) {
        value = position;
    }
}
