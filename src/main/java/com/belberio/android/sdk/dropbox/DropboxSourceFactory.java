package com.belberio.android.sdk.dropbox;

import android.content.Context;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;

/**
 * Makes the Dropbox source; the account is linked later through its DropboxManager.
 */
public class DropboxSourceFactory {

    public static DropboxLibraryProvider createDropboxSource(Context context, int id, String appKey, String appSecret) {
        AndroidAuthSession session = new AndroidAuthSession(new AppKeyPair(appKey, appSecret), null);
        return new DropboxLibraryProvider(id, new DropboxManager(context, session));
    }
}
