/*
 * LRU cache from keys to downloaded files that deletes a file from disk when its entry is evicted,
 * removed, or replaced by a different file.
 */
package com.belberio.android.sdk.networkaudio.session.download;

import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;

public class DownloadedFileLruCache extends LruCache<String, File> {

	@Override
	protected void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
		super.entryRemoved(evicted, key, oldValue, newValue);
		// Putting the same file again for a key keeps it on disk. A null newValue makes equals
		// return false, so the old file is deleted.
		if (oldValue.equals(newValue))
			return;
		if (oldValue.exists())
			if (oldValue.delete()) {
				Log.d("DownloadedFileLruCache", "entryRemoved : " + key);
				return;
			}
		Log.d("DownloadedFileLruCache", "entry not removed : " + key + " - " + oldValue.exists());
	}

	/**
	 * The default sizeOf counts each entry as one, so maxSize is a number of files.
	 */
	public DownloadedFileLruCache(int maxSize) {
		super(maxSize);
	}

}
