/*
 * An LRU map from keys to downloaded files that deletes a file from disk when its entry is
 * evicted, removed or replaced by a different file.
 */
package com.belberio.android.sdk.drive.util;

import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;

public class DownloadedFileCache extends LruCache<String, File> {

    @Override
    protected void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Putting the same file again under its key must not delete it; on eviction or removal
        // newValue is null, so the file is deleted.
        if (oldValue.equals(newValue)) {
            return;
        }

        boolean bDeleted = false;
        if (oldValue.exists()) {
            bDeleted = oldValue.delete();
        }

        if (bDeleted) {
            Log.d("DownloadedFileLruCache", "entryRemoved : " + key);
        } else {
            Log.d("DownloadedFileLruCache", "entry not removed : " + key + " - " + oldValue.exists());
        }
    }

    public DownloadedFileCache(int maxSize) {
        super(maxSize);
    }
}
