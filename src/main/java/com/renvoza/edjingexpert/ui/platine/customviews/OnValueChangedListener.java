/*
 * Callback that receives a new integer value whenever it changes.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

public interface OnValueChangedListener {
    void onValueChanged(int value);
}
