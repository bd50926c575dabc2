package com.belberio.android.sdk.library.util;

import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;

public class DownloadedFileCache extends LruCache<String, File> {

    private static final String TAG = "DownloadedFileLruCache";

    public DownloadedFileCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);

        // LruCache calls this on eviction, on remove() and when put() replaces a key; the old
        // entry's file is deleted from disk unless the new entry refers to the same file.
        if (newValue != null && newValue.equals(oldValue)) {
            return;
        }
        if (oldValue.exists() && oldValue.delete()) {
            Log.d(TAG, "entryRemoved : " + key);
        } else {
            Log.d(TAG, "entry not removed : " + key + " - " + oldValue.exists());
        }
    }
}
