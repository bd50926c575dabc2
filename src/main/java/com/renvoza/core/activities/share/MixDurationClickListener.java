/*
 * Export button handler. It clears the selected share app, then exports the mix only when its
 * duration is within the accepted range. For example, 4,999 ms or 2,700,001 ms shows the duration
 * error instead.
 */
package com.renvoza.core.activities.share;

import android.view.View;

class MixDurationClickListener implements View.OnClickListener {
    final MixActivity activity;

    MixDurationClickListener(MixActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.setSelectedShareApp(null);
        long duration = this.activity.mix.getDuration();
        // accepted mix length: 5 seconds to 45 minutes
        if(duration >= 5000L && duration <= 2700000L) {
            this.activity.exportMix();
        } else {
            this.activity.showDurationError();
        }
    }
}
