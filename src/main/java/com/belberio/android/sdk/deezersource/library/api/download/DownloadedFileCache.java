/*
 * Extends the support LruCache, keyed by track id; with the default sizeOf, maxSize counts
 * entries, not bytes.
 */
package com.belberio.android.sdk.deezersource.library.api.download;

import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;

/**
 * Cache of downloaded files; a file is deleted when its entry is removed.
 */
public class DownloadedFileCache extends LruCache<String, File> {

    public DownloadedFileCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);

        // Putting an equal File under the same key keeps it on disk; on eviction or removal
        // newValue is null, equals then returns false, and the file is deleted.
        if (oldValue.equals(newValue))
            return;
        if (oldValue.exists() && oldValue.delete())
            Log.d("DownloadedFileLruCache", "entryRemoved : " + key);
        else
            Log.d("DownloadedFileLruCache", "entry not removed : " + key + " - " + oldValue.exists());
    }
}
