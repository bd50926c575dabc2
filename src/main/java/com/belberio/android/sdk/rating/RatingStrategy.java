/*
 * Defines the single check RatingBuilder.show calls to decide whether the dialog appears.
 */
package com.belberio.android.sdk.rating;

public interface RatingStrategy {
    boolean shouldShow();
}
