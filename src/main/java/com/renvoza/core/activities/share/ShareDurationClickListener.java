/*
 * Share button handler. It clears the selected share app, then checks the duration range, then
 * network connectivity. Only a valid duration with a connection reaches shareMix. A duration
 * outside 5,000 to 2,700,000 ms shows the duration error before the network is ever checked.
 */
package com.renvoza.core.activities.share;

import android.view.View;

import com.renvoza.core.util.MediaUtils;
import com.renvoza.core.util.StoreNavigator;

class ShareDurationClickListener implements View.OnClickListener {
    final MixActivity activity;

    ShareDurationClickListener(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setSelectedShareApp(null);
        long duration = this.activity.mix.getDuration();
        // accepted mix length: 5 seconds to 45 minutes
        if(duration >= 5000L && duration <= 2700000L) {
            // With no network connection the no-internet dialog is shown instead of sharing.
            if(!MediaUtils.isNetworkConnected(this.activity)) {
                StoreNavigator.showNoInternetDialog(this.activity.getApplicationContext(), this.activity.getSupportFragmentManager());
            } else {
                this.activity.shareMix();
            }
        } else {
            this.activity.showDurationError();
        }
    }
}
