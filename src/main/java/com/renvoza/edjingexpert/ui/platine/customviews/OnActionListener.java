/*
 * Callback for an action, either plain or tagged with a button index.
 */
package com.renvoza.edjingexpert.ui.platine.customviews;

public interface OnActionListener {
    public void onAction();
    public void onActionWithIndex(int buttonIndex);
}
