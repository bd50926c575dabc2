package com.belberio.android.sdk.parse.ads.splash;

/**
 * Tells ParseWrapper.requestAd whether an ad may be shown in the caller's current context.
 */
public interface AdCondition {
    boolean isAllowed();
}
