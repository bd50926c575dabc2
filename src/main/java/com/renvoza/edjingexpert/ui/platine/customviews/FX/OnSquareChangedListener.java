package com.renvoza.edjingexpert.ui.platine.customviews.FX;

/**
 * Told which pad of a SquaresView the user selected, or that the selected pad was released.
 */
public interface OnSquareChangedListener {
    void onSquareSelected(int identifier);

    void onSquareUnselected();
}
