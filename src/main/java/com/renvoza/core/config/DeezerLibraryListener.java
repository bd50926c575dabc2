/*
 * Recomputes the premium flag from the DeezerSource's current user in onShutdown and stores it in
 * UserPreferences; the other two callbacks do nothing. UserTags.getFeatures registers a new one on
 * each call.
 */
package com.renvoza.core.config;

import android.content.Context;

import com.belberio.android.sdk.deezersource.library.DeezerSource;
import com.belberio.android.sdk.deezersource.library.SourceLifecycle;

final class DeezerLibraryListener implements SourceLifecycle {
    final Context context;
    final DeezerSource deezerLibrary;

    DeezerLibraryListener(Context context, DeezerSource deezerLibrary) {
        this.context = context;
        this.deezerLibrary = deezerLibrary;
    }

    @Override
    public void onShutdown() {
        UserPreferences.setDeezerPremium(this.context, UserTags.isPremiumUser(this.deezerLibrary.getCurrentUser()));
    }

    @Override
    public void onPause() {

    }

    @Override
    public void onSessionEnd() {

    }
}
