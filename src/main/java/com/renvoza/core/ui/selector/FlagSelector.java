/*
 * Holds a boolean flag on top of Selector: it starts false, setFlag changes it and isFlag reads
 * it.
 */
package com.renvoza.core.ui.selector;

public abstract class FlagSelector extends Selector {

    private boolean flag = false;

    public void setFlag(boolean flag) {
        this.flag = flag;
    }

    public boolean isFlag() {
        return flag;
    }
}
