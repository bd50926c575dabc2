package com.belberio.android.sdk.rating;

import android.content.Context;
import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

/**
 * Reports what the user did with the rating dialog: a saved rating reaches every registered
 * RatingListener; a cancel reaches none.
 */
final class RatingTracker {

    private RatingTracker() {
    }

    static void trackRating(Context context, float rating) {
        Intent intent = new Intent(RatingListener.ACTION_RATED);
        intent.putExtra(RatingListener.EXTRA_RATING, rating);
        LocalBroadcastManager.getInstance(context).sendBroadcast(intent);
    }

    static void trackCancel(Context context) {
        // Nothing is rated: the dialog may be shown again, since no rating is saved.
    }
}
