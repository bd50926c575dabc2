package com.renvoza.core.activities;

import com.sdk.android.djit.datamodels.Track;
import com.sdk.android.djit.source.MusicSourceCallbacks;
import com.sdk.android.djit.source.PaginatedResult;

/**
 * Source callback.
 */
class RadioSourceCallback extends MusicSourceCallbacks {
    final RadioActivity activity;

    RadioSourceCallback(RadioActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRadioTracksLoaded(PaginatedResult<Track> result) {
        // Only radio-track results are handled. Other callbacks keep the base class behaviour.
        activity.onTracksLoaded(result);
    }
}
