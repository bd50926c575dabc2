/*
 * Hands each page of radio tracks from the music source to the radio activity's onTracksLoaded; no
 * other result callback is overridden here.
 */
package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.ResultListener;
import com.sdk.android.djit.source.PagedResult;

/**
 * Source callback.
 */
class RadioSourceCallback extends ResultListener {
    final RadioActivity activity;

    RadioSourceCallback(RadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRadioTracksLoaded(PagedResult<Track> result) {
        activity.onTracksLoaded(result);
    }
}
