/*
 * Runnable posted to the download's Handler that tells the listener, if there is one, which temp
 * file the download is being written to.
 */
package com.belberio.android.sdk.networkaudio.session.download;

import java.io.File;

class DownloadedFileNotifier implements Runnable {
	final DownloadCallback download;
	private File file;

	public DownloadedFileNotifier(DownloadCallback download, File file) {
		this.download = download;
		this.file = file;
	}

	@Override
	public void run() {
		if (download.listener != null)
			download.listener.onDownloadStarted(file);
	}
}
