/*
 * Callback reporting which item index changed and its checked state.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

public interface OnItemCheckedListener {
    void onItemChecked(int index, boolean checked);
}
