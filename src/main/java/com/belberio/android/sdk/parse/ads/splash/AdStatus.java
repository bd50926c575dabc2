package com.belberio.android.sdk.parse.ads.splash;

/**
 * State of one ad request: PENDING while the fetch runs, CANCELLED when the caller gave up,
 * FINISHED once the ad activity was started, NOT_APPROPRIATE when no ad is shown.
 */
public enum AdStatus {
    PENDING,
    CANCELLED,
    FINISHED,
    NOT_APPROPRIATE
}
