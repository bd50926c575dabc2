/*
 * Runs once the ad task completes and rethrows its error if there is one. Otherwise, it stores the
 * ad as ParseWrapper's current ad. Unless the request was cancelled, it then starts the ad
 * activity from the trigger, marks the result FINISHED and reports success.
 */
package com.belberio.android.sdk.parse;

import bolts.Continuation;
import bolts.Task;

import android.app.Activity;
import android.content.Intent;

import com.belberio.android.sdk.parse.ads.splash.AdPayload;
import com.belberio.android.sdk.parse.ads.splash.AdStatus;

class AdFetchContinuation implements Continuation<Void, Object> {
	final AdFetchCallback callback;
	final AdPayload ad;

	AdFetchContinuation(AdFetchCallback callback, AdPayload ad) {
		this.callback = callback;
		this.ad = ad;
	}

	@Override
	public Object then(Task<Void> task) throws Exception {
		Exception error = task.getError();
		// Null once the trigger activity has been collected; the ad is then stored but not shown.
		final Activity trigger = (Activity) callback.activityRef.get();

		if (error != null) {
			throw error;
		}
		ParseWrapper.setCurrentAd(ad);

		final boolean isCancelled = AdStatus.CANCELLED
				.equals(callback.result.getStatus());
		if (!isCancelled) {
			if (trigger != null) {
				trigger.startActivity(new Intent(trigger, callback.activityClass));
				callback.result.setStatus(AdStatus.FINISHED);
				if (callback.listener != null) {
					callback.listener.onResult(true);
				}
			}
		}

		return null;
	}
}
