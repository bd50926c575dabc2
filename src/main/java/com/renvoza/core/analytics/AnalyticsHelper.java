/*
 * Sends analytics events through ParseWrapper, each built on the parameter map from
 * RequestParams.buildParams plus event-specific keys; logging a mix share also records in
 * UserPreferences that the user has shared.
 */
package com.renvoza.core.analytics;

import android.content.Context;

import com.belberio.android.sdk.parse.ParseWrapper;
import com.belberio.android.sdk.parse.params.RequestParams;
import com.renvoza.core.config.UserPreferences;

import java.util.Map;

public class AnalyticsHelper {

    public static void trackPurchasePopup(String positionName, String eventId, Context context) {
        Map<String, String> params = RequestParams.buildParams(context);
        params.put("EventId", eventId);
        params.put("Source", positionName);

        ParseWrapper.trackEvent("popupAchat", params);
    }

    public static void trackShareMix(String sharePlatform, Context context) {
        Map<String, String> params = RequestParams.buildParams(context);
        params.put("Platform", sharePlatform);

        ParseWrapper.trackEvent("shareMix", params);

        // The flag only goes from false to true, so later shares skip the redundant write.
        if (!UserPreferences.isMixShared(context)) {
            UserPreferences.setMixShared(context, true);
        }
    }

}
