package com.belberio.android.sdk.parse.ads.splash;

/**
 * The state of an ad request, returned by ParseWrapper.requestAd and updated by its callbacks.
 */
public class AdRequestResult {

    private AdStatus status = AdStatus.PENDING;

    public AdStatus getStatus() {
        return status;
    }

    public void setStatus(AdStatus status) {
        this.status = status;
    }
}
