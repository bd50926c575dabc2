package com.belberio.android.sdk.rating;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Hears each rating given in the rating dialog, within the app's process. Register it with
 * {@link #register(Context, RatingListener)} and override {@link #onRated(float)}.
 */
public abstract class RatingListener extends BroadcastReceiver {

    static final String ACTION_RATED = "com.belberio.android.sdk.rating.ACTION_RATED";
    static final String EXTRA_RATING = "com.belberio.android.sdk.rating.EXTRA_RATING";

    public static void register(Context context, RatingListener listener) {
        LocalBroadcastManager.getInstance(context).registerReceiver(listener, new IntentFilter(ACTION_RATED));
    }

    public static void unregister(Context context, RatingListener listener) {
        LocalBroadcastManager.getInstance(context).unregisterReceiver(listener);
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        onRated(intent.getFloatExtra(EXTRA_RATING, RatingUtils.noRating));
    }

    /**
     * @param rating the number of stars given, from 0 to 5.
     */
    public void onRated(float rating) {
    }
}
