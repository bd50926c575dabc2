package com.renvoza.core.adapters;

import java.io.File;

/**
 * Called when a directory row in FileBrowserAdapter is clicked.
 */
public interface DirectoryListener {
	/**
	 * Called when the user wants to open a directory.
	 *
	 * @param directory The directory to open.
	 */
	void onDirectorySelected(File directory);
}
