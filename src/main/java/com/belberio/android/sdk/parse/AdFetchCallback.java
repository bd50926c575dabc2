/*
 * Receives the cloud function's ad response for ParseWrapper.requestAd and decides whether to show
 * the ad. On error, it marks the shared AdRequestResult NOT_APPROPRIATE and reports failure to the
 * listener, unless the request was already cancelled. On success, it builds an AdPayload from the
 * returned map. Unless the ad comes from the test source while test ads are off, it continues the
 * task from AdPayload.getInstance() with an AdFetchContinuation, which opens the ad activity.
 */
package com.belberio.android.sdk.parse;

import com.belberio.android.sdk.parse.ads.splash.AdPayload;
import com.belberio.android.sdk.parse.ads.splash.AdRequestResult;
import com.belberio.android.sdk.parse.ads.splash.AdStatus;
import com.parse.FunctionCallback;
import com.parse.ParseException;

import java.lang.ref.WeakReference;
import java.util.Map;

final class AdFetchCallback implements FunctionCallback {
	final boolean allowTestAds;
	/**
	 * A weak reference, so a pending fetch does not keep the trigger activity alive.
	 */
	final WeakReference activityRef;
	final AdRequestResult result;
	final Class activityClass;
	final ResultListener listener;

	AdFetchCallback(boolean allowTestAds,
			WeakReference activityRef, AdRequestResult result,
			Class activityClass, ResultListener listener) {
		this.allowTestAds = allowTestAds;
		this.activityRef = activityRef;
		this.result = result;
		this.activityClass = activityClass;
		this.listener = listener;
	}

	@Override
	public void done(Object obj, ParseException error) {
		handleAdResponse((Map<String, Object>) obj, error);
	}

	@Override
	public void done(Object obj, Throwable error) {
		handleAdResponse((Map<String, Object>) obj, (ParseException) error);
	}

	public void handleAdResponse(Map<String, Object> adMap,
			ParseException error) {
		if (error != null) {
			final AdStatus prevStatus = result.getStatus();
			result.setStatus(AdStatus.NOT_APPROPRIATE);
			if (!AdStatus.CANCELLED.equals(prevStatus) && listener != null) {
				listener.onResult(false);
			}

		} else {
			final AdPayload ad = AdPayload.fromMap(adMap);
			if (allowTestAds || !"djit-test".equals(ad.getSource()))
				AdPayload.getInstance().continueWith(
						new AdFetchContinuation(this, ad));
		}
	}
}
