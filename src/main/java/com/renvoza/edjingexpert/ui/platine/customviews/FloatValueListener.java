package com.renvoza.edjingexpert.ui.platine.customviews;

/**
 * Interface for intercepting events produced by value changing
 */
public interface FloatValueListener {
	 
	/**
	 * Method called when a value is changed typically on a slider
	 * @param value new value
	 */
	 void onValueChanged(float value);
}
