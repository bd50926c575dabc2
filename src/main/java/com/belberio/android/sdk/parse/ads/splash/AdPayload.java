package com.belberio.android.sdk.parse.ads.splash;

import java.util.Map;

import bolts.Task;

/**
 * One ad as answered by the "fetchAd" cloud function: its splash id and the source it comes from.
 */
public class AdPayload {

    private final String splashId;
    private final String source;

    AdPayload(String splashId, String source) {
        this.splashId = splashId;
        this.source = source;
    }

    /**
     * Reads the "splashId" and "source" entries of the cloud function's answer.
     */
    public static AdPayload fromMap(Map<String, Object> map) {
        return new AdPayload(String.valueOf(map.get("splashId")), String.valueOf(map.get("source")));
    }

    /**
     * The task the fetched ad waits on before it is shown. Ads carry no content to load here, so
     * it is already complete.
     */
    public static Task<Void> getInstance() {
        return Task.forResult(null);
    }

    public String getSplashId() {
        return splashId;
    }

    public String getSource() {
        return source;
    }
}
