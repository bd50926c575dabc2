/*
 * Forwards taps on GalleryCoversActivity's back button to its onBackPressed, the same as the
 * system back key.
 */
package com.renvoza.core.activities.share;

import android.view.View;

class BackClickListener implements View.OnClickListener {
    final GalleryCoversActivity activity;

    BackClickListener(GalleryCoversActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        this.activity.onBackPressed();
    }
}
