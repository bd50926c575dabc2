package com.belberio.android.sdk.rating;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.preference.PreferenceManager;

public final class RatingUtils {
    /**
     * Value returned when user has not rated yet
     */
    public static float noRating = -1;

    /**
     * @return new {@link RatingBuilder} to configure rating dialog.
     */
    public static RatingBuilder newBuilder(Context context) {
        return new RatingBuilder(context);
    }

    /**
     * @return stored rating of user. {@link #noRating} if no rating found.
     */
    public static float getRating(Context context) {
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        // Falls back to noRating (-1) when nothing has been saved yet.
        return preferences.getFloat("Ratings.Key.KEY_RATING", noRating);
    }

    /**
     * @return <code>true</code> if user has already rated
     */
    public static boolean hasRating(Context context) {
        // Float.compare matches the exact value, so only the -1 default counts as unrated; 0 is a
        // valid rating.
        return Float.compare(getRating(context), noRating) != 0;
    }

    /**
     * Save rating. Throws if rate < 0 or rate > 5.
     *
     * @return <code>true</code> if save success, <code>false</code> otherwise
     */
    public static boolean saveRating(Context context, float rating) {
        // Both bounds are inclusive: 0 and 5 are accepted, 5.5 throws.
        if (rating < 0 || rating > 5) {
            throw new IllegalArgumentException("Rating should be between 0 and 5. Found " + rating);
        }

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat("Ratings.Key.KEY_RATING", rating);
        // commit() writes synchronously and reports success, which decides whether the dialog is
        // dismissed.
        return editor.commit();
    }

    /**
     * Used to open application in store platform.
     *
     * @param context any activity context.
     */
    public static void openStorePage(Context context) {
        Intent goToMarket = new Intent(Intent.ACTION_VIEW);
        goToMarket.setData(Uri.parse("market://details?id=" + context.getPackageName()));
        context.startActivity(goToMarket);
    }
}
