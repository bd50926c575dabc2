/*
 * Store button handler on the splash store screen. It opens the expert market with the source tag
 * "store", then finishes the splash screen.
 */
package com.renvoza.edjingexpert.activities;

import android.view.View;

import com.renvoza.core.util.StoreNavigator;

class StoreClickListener implements View.OnClickListener {

    final SplashStoreActivity activity;

    StoreClickListener(SplashStoreActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View view) {
        StoreNavigator.openExpertMarket(activity, "store");
        activity.finish();
    }
}
