package com.belberio.android.sdk.dropbox;

import android.content.Context;

import com.belberio.android.sdk.library.util.OAuthTokenStore;
import com.dropbox.client2.android.AndroidAuthSession;
import com.dropbox.client2.session.AppKeyPair;

/**
 * Makes the Dropbox source, initialised, its session holding the token saved at the last sign-in
 * (none before the account is linked through its DropboxManager).
 */
public class DropboxSourceFactory {

    public static DropboxLibraryProvider createDropboxSource(Context context, int id) {
        AndroidAuthSession session = new AndroidAuthSession(new AppKeyPair("DROPBOX_APP_KEY_PLACEHOLDER", "DROPBOX_APP_SECRET_PLACEHOLDER"), OAuthTokenStore.getOAuthToken(context));
        DropboxLibraryProvider source = new DropboxLibraryProvider(id, new DropboxManager(context, session));
        source.init(context);
        return source;
    }
}
