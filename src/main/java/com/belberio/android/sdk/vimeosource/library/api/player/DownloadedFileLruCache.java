package com.belberio.android.sdk.vimeosource.library.api.player;

import android.support.v4.util.LruCache;
import android.util.Log;

import java.io.File;

/**
 * Maps a video id to its downloaded file. sizeOf is not overridden, so each entry counts as 1 and
 * maxSize is a number of files.
 */
public class DownloadedFileLruCache extends LruCache<String, File>
{
    /* Constructor */
    public DownloadedFileLruCache(final int maxSize)
    {
        super(maxSize);
    }


    /* Override */
    @Override
    protected void entryRemoved(boolean evicted, String key, File oldValue, File newValue) {
        super.entryRemoved(evicted, key, oldValue, newValue);
        // Dropping an entry, by eviction or by replacement, also deletes its file from disk,
        // unless the new entry is the same file.
        if (oldValue.equals(newValue))
        {
            return;
        }
        if (oldValue.exists() && oldValue.delete())
        {
            Log.d("DownloadedFileLruCache", "entryRemoved : "+key);
        }
        else
        {
            Log.d("DownloadedFileLruCache", "entry not removed : "+key+" - "+oldValue.exists());
        }
    }
}
