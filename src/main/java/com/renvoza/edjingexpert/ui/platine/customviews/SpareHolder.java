package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Holds no state or behaviour.
 */
class SpareHolder {
    // intentionally empty
}
