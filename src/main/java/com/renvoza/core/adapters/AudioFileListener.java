package com.renvoza.core.adapters;

import java.io.File;

/**
 * Set through FileBrowserAdapter.setAudioFileListener and called when an audio file row is
 * clicked.
 */
public interface AudioFileListener {
	/**
	 * Called when the user wants to open an audio file.
	 *
	 * @param file The audio file.
	 */
	void onAudioFileSelected(File file);
}
