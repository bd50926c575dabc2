/*
 * AsyncTask that copies one InputStream into a temp .mp3 file on a background thread and reports
 * progress and the outcome to the listener on the main thread. The file is announced before
 * copying starts and is added to the cache under the prefix on success. Any IOException gives a
 * null result, which becomes onDownloadFailed.
 */
package com.belberio.android.sdk.networkaudio.session.download;

import android.os.AsyncTask;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

class FileDownloadTask extends AsyncTask<InputStream, Long, File> {
	final DownloadCallback download;
	private long totalLength;

	public FileDownloadTask(DownloadCallback download, long totalLength) {
		this.download = download;
		this.totalLength = totalLength;
	}

	protected File doInBackground(InputStream... params) {
		File resultFile = null;
		InputStream input = params[0];
		OutputStream output = null;

		try {
			// createTempFile requires a prefix of at least three characters, which the "tmp" start
			// guarantees even for an empty track id.
			resultFile = File.createTempFile("tmp" + download.prefix, ".mp3");
			// deleteOnExit removes the file only when the process ends.
			resultFile.deleteOnExit();

			download.handler.post(new DownloadedFileNotifier(download, resultFile));

			byte data[] = new byte[4096];
			long total = 0;
			int counter = 0;
			output = new FileOutputStream(resultFile);

			int count;
			// The counter starts at 0, so reads 1, 11, 21 and so on publish the running total.
			// Zero-byte reads still advance the counter.
			while ((count = input.read(data)) != -1) {
				if (count > 0) {
					output.write(data, 0, count);
					total += count;
					// progress is published on every tenth read only
					if (counter == 0)
						publishProgress(total);
				}
				counter++;
				counter %= 10;
			}
			// The finally block closes the stream again, and a second close of a FileOutputStream
			// has no effect.
			output.close();
		} catch (IOException e) {
			e.printStackTrace();
			// A null result makes onPostExecute skip the cache and report failure.
			resultFile = null;
		} finally {
			try {
				if (output != null)
					output.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
			try {
				input.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}

		return resultFile;
	}

	protected void onProgressUpdate(Long... values) {
		if (download.listener != null)
			download.listener.onDownloadProgress(totalLength, values[0]);
	}

	@Override
	protected void onPostExecute(File result) {
		// The file is cached before the listener runs, so it is already in the cache when
		// onDownloadCompleted fires.
		if (result != null)
			download.cache.put(download.prefix, result);
		if (download.listener != null)
			if (result == null)
				download.listener.onDownloadFailed();
			else
				download.listener.onDownloadCompleted(result);
	}

	@Override
	protected void onCancelled() {
		// Cancellation is reported to the listener as a failed download.
		if (download.listener != null)
			download.listener.onDownloadFailed();
	}
}
