package com.renvoza.edjingexpert.ui.platine.customviews;

import com.renvoza.core.ui.selector.Selector;

/**
 * Listener notified of selector changes
 */
public interface SelectorListener {
	 
	/**
	 * Method called when a selector is changed
	 * @param selector the changed selector
	 */
	void onSelectorChanged(Selector selector);
}
