/*
 * Callback for an integer index; the option click listeners here pass 0 or 1.
 */
package com.renvoza.edjingexpert.ui.platine.mvc.pages.platines;

public interface IndexCallback {
    void onIndexChanged(int i);
}
