package com.belberio.android.sdk.edjingmixsource.library.network;

import android.support.v4.util.LruCache;

import java.io.File;

/**
 * Downloaded mix files by data id; the least recently used beyond the size is forgotten.
 */
public class MixFileCache extends LruCache<String, File> {

    public MixFileCache(int maxSize) {
        super(maxSize);
    }

    /** The file, or null when it is not cached or is gone from disk. */
    public File getFile(String dataId) {
        File file = get(dataId);
        return file != null && file.exists() ? file : null;
    }
}
