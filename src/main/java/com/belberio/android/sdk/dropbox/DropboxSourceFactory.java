package com.belberio.android.sdk.dropbox;

import android.content.Context;

import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;

/**
 * Makes the Dropbox source, initialised; the account is linked later through its DropboxManager.
 */
public class DropboxSourceFactory {

    public static DropboxLibraryProvider createDropboxSource(Context context, int id) {
        AndroidAuthSession session = new AndroidAuthSession(new AppKeyPair("DROPBOX_APP_KEY_PLACEHOLDER", "DROPBOX_APP_SECRET_PLACEHOLDER"), null);
        DropboxLibraryProvider source = new DropboxLibraryProvider(id, new DropboxManager(context, session));
        source.init(context);
        return source;
    }
}
