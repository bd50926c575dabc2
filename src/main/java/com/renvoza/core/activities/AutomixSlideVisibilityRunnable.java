/*
 * Posted from AutomixSlideCallbacks, it shows the spectrum view while the scroll alpha is at most
 * 0.05 and hides it above that. It changes visibility only when it differs from that target.
 */
package com.renvoza.core.activities;

import android.view.View;

class AutomixSlideVisibilityRunnable implements Runnable {

    final AutomixSlideCallbacks callbacks;
    final float alpha;

    AutomixSlideVisibilityRunnable(AutomixSlideCallbacks callbacks, float alpha) {
        this.callbacks = callbacks;
        this.alpha = alpha;
    }

    @Override
    public void run() {
        // Alpha 0.3 hides the view, while exactly 0.05 still counts as shown.
        if (callbacks.activity.spectrumView.getVisibility() != View.INVISIBLE && alpha > 0.05f) {
            callbacks.activity.spectrumView.setVisibility(View.INVISIBLE);
        } else if (callbacks.activity.spectrumView.getVisibility() != View.VISIBLE && alpha <= 0.05f) {
            callbacks.activity.spectrumView.setVisibility(View.VISIBLE);
        }
    }

}
