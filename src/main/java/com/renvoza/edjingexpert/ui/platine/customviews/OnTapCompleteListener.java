/*
 * Callback TapTapView fires on each counted release of a tap.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

public interface OnTapCompleteListener {
    public void onTapComplete();
}
