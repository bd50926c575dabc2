/*
 * Callback that receives a single on/off state whenever it changes.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

public interface OnStateListener {
    public void onStateChanged(boolean state);
}
