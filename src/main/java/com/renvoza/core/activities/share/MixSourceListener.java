/*
 * When the share source reports it is ready, refreshes the mix info with true. The reported path
 * is not used.
 */
package com.renvoza.core.activities.share;

import com.renvoza.core.share.ShareListener;

class MixSourceListener implements ShareListener {
    final MixActivity activity;

    MixSourceListener(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareReady(String path) {
        this.activity.refreshMixInfo(true);
    }
}
