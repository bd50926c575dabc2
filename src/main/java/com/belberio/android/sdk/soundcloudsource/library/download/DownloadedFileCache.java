package com.belberio.android.sdk.soundcloudsource.library.download;

import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;

public class DownloadedFileCache extends LruCache<String, File> {

    public DownloadedFileCache(int maxSize) {
        super(maxSize);
    }

    @Override
    protected void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);

        // Any removal from the cache also deletes the old file from disk. A missing or undeletable
        // file is only logged. A put of the same file keeps it.
        if (oldValue.equals(newValue)) {
            return;
        }
        if (!oldValue.exists() || !oldValue.delete()) {
            Log.d("DownloadedFileLruCache", "entry not removed" + " : " + key + " - " + oldValue.exists());
        } else {
            Log.d("DownloadedFileLruCache", "entryRemoved" + " : " + key);
        }
    }
}
