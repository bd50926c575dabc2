package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Holds no state or behaviour; there is nothing here to maintain.
 */
class ViewPlaceholder {
	// intentionally empty
}
