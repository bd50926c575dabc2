package com.renvoza.core.adapters;

import android.view.View;

import java.io.File;

/**
 * Called when a file row's overflow button is clicked. The view is that button.
 */
public interface OverflowListener {
	/**
	 * Callback to open the overflow menu for a file.
	 *
	 * @param file The audio file.
	 * @param view The selected view
	 */
	void onFileOverflow(File file, View view);
}
