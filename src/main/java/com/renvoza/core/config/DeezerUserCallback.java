/*
 * Acts as a one-shot listener: on its first user result it stores whether that user is premium,
 * then unregisters itself from the DeezerSource. UserTags.getFeatures registers it, and removes it
 * at once when it can decide without waiting.
 */
package com.renvoza.core.config;

import android.content.Context;

import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.sdk.android.djit.source.PagedResult;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.datamodels.User;

final class DeezerUserCallback extends ResultListener {
    final Context       context;
    final DeezerSource deezerLibrary;

    DeezerUserCallback(Context context, DeezerSource deezerLibrary) {
        this.context       = context;
        this.deezerLibrary = deezerLibrary;
    }

    @Override
    public void onUserResult(PagedResult<User> page) {
        super.onUserResult(page);
        UserPreferences.setDeezerPremium(context, UserTags.isPremiumUser(page));
        deezerLibrary.unregister(this);
    }
}
