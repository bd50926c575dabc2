/*
 * Parses the artists list JSON downloaded from Dropbox with the provider's Gson and assigns it
 * straight to the provider's artistsConfig, stamping the revision held by the base class. When
 * parsing yields null, onDownloadFailed puts an empty ArtistList there instead, so the field ends
 * up set either way.
 */
package com.belberio.android.sdk.dropbox;

import android.content.Context;

import com.belberio.android.sdk.cache.dropbox.DownloadTaskBase;
import com.belberio.android.sdk.cache.model.ArtistList;
import com.dropbox.client2.DropboxAPI;

class ArtistsConfigLoadTask extends DownloadTaskBase{

    final DropboxLibraryProvider provider;

    ArtistsConfigLoadTask(DropboxLibraryProvider provider,
            Context context, DropboxAPI api, String remoteFilePath, String localFileName) {
        super(context, api, remoteFilePath, localFileName);
        this.provider = provider;
    }

    @Override
    protected void onContentRead(String content) {
        provider.artistsConfig = provider.gson.fromJson(content, ArtistList.class);
        if (provider.artistsConfig != null) {
            provider.artistsConfig.setRevision(revision);
        } else {
            onDownloadFailed();
        }
    }

    @Override
    protected void onDownloadFailed() {
        // This is the same path onAuthSuccess downloads from, and saveConfigs uploads the list
        // back to it.
        provider.artistsConfig = new ArtistList("/Renvoza/sys/artistsConfig.txt");
    }
}
