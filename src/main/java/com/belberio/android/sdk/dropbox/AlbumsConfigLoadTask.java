/*
 * Parses the albums list JSON downloaded from Dropbox with the provider's Gson and assigns it
 * straight to the provider's albumsConfig, stamping the revision held by the base class. When
 * parsing yields null, onDownloadFailed puts an empty AlbumList there instead, so the field ends
 * up set either way.
 */
package com.belberio.android.sdk.dropbox;

import android.content.Context;

import com.belberio.android.sdk.cache.dropbox.DownloadTaskBase;
import com.belberio.android.sdk.cache.model.AlbumList;
import com.dropbox.client2.DropboxAPI;

class AlbumsConfigLoadTask extends DownloadTaskBase {

    final DropboxLibraryProvider provider;

    AlbumsConfigLoadTask(DropboxLibraryProvider provider,
            Context context, DropboxAPI api, String remoteFilePath, String localFileName) {
        super(context, api, remoteFilePath, localFileName);
        this.provider = provider;
    }

    @Override
    protected void onContentRead(String content) {
        provider.albumsConfig = provider.gson.fromJson(content, AlbumList.class);
        if (provider.albumsConfig != null) {
            provider.albumsConfig.setRevision(revision);
        } else {
            onDownloadFailed();
        }
    }

    @Override
    protected void onDownloadFailed() {
        // This is the same path onAuthSuccess downloads from, and saveConfigs uploads the list
        // back to it.
        provider.albumsConfig = new AlbumList("/Renvoza/sys/albumsConfig.txt");
    }
}
