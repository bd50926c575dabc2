/*
 * Retrofit callback for one track download. On success the body's length and stream go to a
 * FileDownloadTask, which writes the file and reports through the listener, while request failures
 * go straight to onDownloadFailed. The Handler is bound to the Looper of the constructing thread,
 * which is where DownloadedFileNotifier is later posted.
 */
package com.belberio.android.sdk.networkaudio.session.download;

import android.os.Handler;


import java.io.InputStream;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class DownloadCallback implements Callback {
	String prefix;
	com.sdk.android.djit.source.download.DownloadCallback listener;
	DownloadedFileLruCache cache;
	Handler handler;

	@Override
	public void success(Object model, Response response) {
		// The model is itself a Response whose body is the file, and startDownload never reads the
		// second argument.
		startDownload((Response) model, response);
	}

	public DownloadCallback(String trackId, com.sdk.android.djit.source.download.DownloadCallback listener,
							DownloadedFileLruCache lruCache) {
		prefix = trackId;
		this.listener = listener;
		this.cache = lruCache;
		// new Handler() needs a Looper on the current thread, so construction must happen on such
		// a thread.
		this.handler = new Handler();
	}

	public void startDownload(Response data, Response response) {
		try {
			long length = data.getBody().length();
			InputStream input = data.getBody().in();
			new FileDownloadTask(this, length).execute(input);
		} catch (Exception ex) {
			ex.printStackTrace();
			if (this.listener != null)
				this.listener.onDownloadFailed();
		}
	}

	@Override
	public void failure(RetrofitError retrofitError) {
		if (this.listener != null)
			this.listener.onDownloadFailed();
	}
}
