/*
 * Callback with no arguments, fired when something completes.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

public interface OnCompleteListener {
    void onComplete();
}
