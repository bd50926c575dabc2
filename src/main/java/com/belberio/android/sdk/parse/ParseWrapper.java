package com.belberio.android.sdk.parse;

import bolts.Task;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.util.DisplayMetrics;

import com.belberio.android.sdk.parse.ads.splash.DismissedSourcesTracker;
import com.belberio.android.sdk.parse.ads.splash.AdActivity;
import com.belberio.android.sdk.parse.ads.splash.AdCondition;
import com.belberio.android.sdk.parse.ads.splash.AdPayload;
import com.belberio.android.sdk.parse.ads.splash.AdRequestResult;
import com.belberio.android.sdk.parse.ads.splash.AdStatus;
import com.belberio.android.sdk.parse.locale.LocaleUtils;
import com.belberio.android.sdk.parse.params.EventNames;
import com.belberio.android.sdk.parse.params.RequestParams;
import com.belberio.android.sdk.parse.push.PushData;
import com.parse.FunctionCallback;
import com.parse.ParseAnalytics;
import com.parse.ParseCloud;
import com.parse.ParseInstallation;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Static facade over one shared instance. Every accessor goes through getInstance, which throws
 * IllegalStateException until ParseWrapperBuilder.start has set instance.
 */
public final class ParseWrapper {

	private final Context context;

	/**
	 * The distribution channel to use. See {@link ParseWrapperBuilder#setDistributionChannel(DistributionChannel)}
	 */
	private final DistributionChannel distribution;

	/**
	 * The currently loaded ad. It is only held in memory.
	 */
	private AdPayload currentAd;

	/**
	 * The action of the last opened notification, set by {@link #trackNotificationOpen(String)}.
	 */
	private String notificationAction;

	/**
	 * The splash id of the last clicked ad.
	 */
	private String pendingSource;

	private String pushId;


	/**
	 * The event names used for analytics tracking.
	 */
	private EventNames analyticsConfig;

	/**
	 * Set only by ParseWrapperBuilder.init; initialize refuses to create a builder once it is
	 * set.
	 */
	static ParseWrapper instance;

	private final ParseInstallation installation;

	// Created by ParseWrapperBuilder
	ParseWrapper(Application app, ParseInstallation installation,
				 DistributionChannel distribution, EventNames analyticsConfig) {
		this.context = app.getApplicationContext();
		this.installation = installation;
		this.distribution = distribution;
		this.analyticsConfig = analyticsConfig;
	}

	// ======================= Analytics =======================
	/**
	 * Tracks an install referral.
	 */
	public static Task<Void> trackCampaign(String utm_campaign, String utm_medium,
										String utm_source) {
		final Map<String, String> params = RequestParams
				.buildParams(getContext());
		params.put("UtmCampaign", utm_campaign);
		params.put("UtmMedium", utm_medium);
		params.put("UtmSource", utm_source);

		final String eventName = getAnalyticsConfig().installReferrerEvent();
		return ParseWrapper.trackEvent(eventName, params);
	}

	/**
	 * Tracks the click of a push notification.
	 *
	 * @param data the push notification's {@link PushData} holding info to store in the event.
	 */
	public static Task<Void> trackPushOpen(PushData data) {
		// The push id is stored so that later ad events can carry it, when the app was opened
		// through "openNotificationDist".
		setPushId(data.getPushId());
		final Map<String, String> params = RequestParams.buildParamsWithEvent(
				getContext(), "click");
		params.put("PushId", data.getPushId());

		return ParseWrapper.trackEvent(getAnalyticsConfig().pushNotificationEvent(), params);
	}

	/**
	 * Tracks the validation of a push notification.
	 *
	 * @param pushId the push notification's ID.
	 */
	public static Task<Void> trackPushValidation(String pushId) {
		final Map<String, String> params = RequestParams.buildParamsWithEvent(
				getContext(), "validate");
		params.put("PushId", pushId);

		return ParseWrapper.trackEvent(getAnalyticsConfig().pushNotificationEvent(), params);
	}

	/**
	 * Tracks the display of an ad.
	 */
	public static Task<Void> trackAdDisplay(AdPayload ad) {
		return ParseWrapper.trackAdEvent(ad, "display");
	}

	/**
	 * Tracks the click of an ad.
	 */
	public static Task<Void> trackAdClick(AdPayload ad) {
		ParseWrapper
				.setPendingSource(ad.getSplashId());
		return ParseWrapper.trackAdEvent(ad, "click");
	}

	/**
	 * Tracks the dismission of an ad.
	 */
	public static Task<Void> trackAdDismiss(AdPayload ad) {
		return ParseWrapper.trackAdEvent(ad, "dismiss");
	}

	/**
	 * Tracks the opening of a notification.
	 *
	 * @param action a string representing the notification id or type.
	 */
	public static Task<Void> trackNotificationOpen(String action) {
		// Stored before tracking; trackAdEvent reads it to decide whether to attach the push id.
		getInstance().notificationAction = action;

		final Map<String, String> params = RequestParams.buildParamsWithEvent(
				getContext(), action);
		return ParseWrapper.trackEvent(getAnalyticsConfig().openAppEvent(), params);
	}

	private static Task<Void> trackAdEvent(AdPayload ad,
										String eventName) {
		final Map<String, String> params = RequestParams
				.buildParamsWithEvent(getContext(), eventName);
		params.put("SplashId", ad.getSplashId());
		params.put("Source", ad.getSource());

		// PushId is added only for the "openNotificationDist" action. It is null if no push click
		// has been tracked since start.
		if ("openNotificationDist".equals(getNotificationAction())) {
			params.put("PushId", getPushId());
		}

		return trackEvent(getAnalyticsConfig().splashEvent(), params);
	}

	/**
	 * Track an analyticsEvent
	 *
	 * @param eventName the eventName
	 * @param params    a Map of String params sent with the event. Must not be null.
	 */
	public static Task<Void> trackEvent(String eventName,
									 Map<String, String> params) {
		// Null params are rejected here with IllegalArgumentException and are never passed to
		// ParseAnalytics.
		if (params == null)
			throw new IllegalArgumentException(
					"Params can't be null. Consider using logEvent(String) instead.");
		return ParseAnalytics.trackEventInBackground(eventName, params);
	}

	// ======================= Ads =======================

	/**
	 * Shows an Ad. If an Ad is already loaded, or once one has been fetched, the ad Activity is started from the trigger Activity.
	 *
	 * @param trigger        an activity that will start the Ad's UI
	 * @param adClass        the Activity showing the Ad
	 * @param listener       an optional listener notified of the result of the fetch.
	 * @param condition      a method that returns a boolean holding wether an Ad is appropriate in the context calling this method.
	 * @param showTestingAds whether Ads from the test source are shown
	 * @return the state of the request.
	 */
	public static AdRequestResult requestAd(Activity trigger,
											Class<? extends AdActivity> adClass, ResultListener listener,
											AdCondition condition, boolean showTestingAds) {

		final AdRequestResult requestResult = new AdRequestResult();

		// The condition is checked first: when it is not appropriate, no cached ad is shown and
		// nothing is fetched.
		if (!condition.isAllowed()) {
			requestResult.setStatus(AdStatus.NOT_APPROPRIATE);
			return requestResult;
		}

		final AdPayload ad = getCurrentAd();
		// An ad already in memory is shown at once with status FINISHED. There is no fetch, and
		// the listener is not called on this path.
		if (ad != null) {
			trigger.startActivity(new Intent(trigger, adClass));
			requestResult.setStatus(AdStatus.FINISHED);
			return requestResult;
		}

		// Persist activities WR to the async callback
		final Context appCtx = trigger != null ? trigger
				.getApplicationContext() : null;
		// Only a weak reference reaches the async callback, so a finished activity is not kept
		// alive. If it has been collected, the continuation starts nothing.
		final WeakReference activityRef = new WeakReference(
				trigger);
		final FunctionCallback adCallback = new AdFetchCallback(
				showTestingAds, activityRef, requestResult, adClass, listener);

		final Map<String, Object> params = buildAdParams(appCtx);
		// The fetch is asynchronous, so requestResult is returned before it completes. The
		// callbacks update its status later, and a CANCELLED status set by the caller stops the ad
		// from being shown and the listener from being called.
		ParseCloud.callFunctionInBackground("fetchAd", params, adCallback);

		return requestResult;
	}

	private static Map<String, Object> buildAdParams(Context appCtx) {
		final ParseInstallation installation = ParseInstallation
				.getCurrentInstallation();

		final Map<String, Object> params = new HashMap<String, Object>();
		final DisplayMetrics metrics = getContext().getResources()
				.getDisplayMetrics();
		final String language = LocaleUtils.getLanguage2();
		final String country = LocaleUtils.getCountry2();
		int screenWidth = metrics.widthPixels;
		int screenHeight = metrics.heightPixels;
		// Swaps the sides so the width is always the shorter one. A landscape 1920x1080 screen is
		// sent as width 1080 and height 1920, so orientation does not change the request.
		if (screenWidth > screenHeight) {
			final int temp = screenWidth;
			screenWidth = screenHeight;
			screenHeight = temp;
		}

		params.put("platform", "android");
		params.put("language", language);
		params.put("country", country);
		params.put("channels", installation.getList("channels"));
		params.put("screen_width", screenWidth);
		params.put("screen_height", screenHeight);
		params.put("dismissed_sources", DismissedSourcesTracker.getInstance(appCtx).getDismissedSources());

		return params;
	}

	/**
	 * Starts ParseWrapper initialization and returns a builder to help configure the SDK.
	 *
	 * @param context the current Application context
	 * @return a new builder
	 */
	public static ParseWrapperBuilder initialize(Application context) {
		if (instance != null)
			throw new IllegalStateException(
					"ParseWrapper is already initialized");

		return new ParseWrapperBuilder(context);
	}

	/**
	 * Sets the list of channels to be used as targeting when requesting Ads.
	 * This setter adds an extra rule to ensure Channels validity : default channels (distribution channel & installed apps) are always
	 * appended to the user's list of channels.
	 */
	public static void setChannels(Collection<? extends String> tags) {

		// The channels become the caller's tags, then the distribution name, then the tags of
		// installed variants. For example, tags ["rock"] with only Renvoza Free installed give
		// ["rock", <distribution name>, "has-renvoza", "has-renvoza-free"]; the order of the last
		// two comes from a HashSet and is not fixed.
		final ParseWrapper sdk = getInstance();
		final ParseInstallation installation = sdk.installation;

		List<String> channels = new ArrayList<String>();
		channels.addAll(tags);
		channels.add(sdk.distribution.getName());
		channels.addAll(getInstalledChannels(sdk.context));

		final boolean needsUpdate = updateChannels(installation, channels);

		// No need to save the installation if the channels didn't change.
		if (needsUpdate)
			installation.saveInBackground();
	}

	/**
	 * Returns the current Parse installation id.
	 */
	public static String getInstallationId() {
		return getInstance().installation.getInstallationId();
	}

	public static EventNames getAnalyticsConfig() {
		return getInstance().analyticsConfig;
	}

	public static DistributionChannel getDistribution() {
		return getInstance().distribution;
	}

	public static AdPayload getCurrentAd() {
		return getInstance().currentAd;
	}

	static void setCurrentAd(AdPayload ad) {
		getInstance().currentAd = ad;
	}

	public static void clearCurrentAd() {
		getInstance().currentAd = null;
	}

	private static void setPendingSource(String pendingSource) {
		getInstance().pendingSource = pendingSource;
	}

	public static String getPushId() {
		return getInstance().pushId;
	}

	private static void setPushId(String pushId) {
		getInstance().pushId = pushId;
	}

	public static String getNotificationAction() {
		return getInstance().notificationAction;
	}

	private static Context getContext() {
		return getInstance().context;
	}

	private static ParseWrapper getInstance() {
		if (instance == null)
			throw new IllegalStateException(
					"ParseWrapper not initialized. Call ParseWrapper.with(Application).initialize(String, String) from your Application.onCreate()");

		return instance;
	}

	// ---- Tools

	static List<String> getInstalledChannels(Context context) {
		// The set removes repeated shared tags: Renvoza Free and Pro both installed add
		// "has-renvoza" once. The order of the result is unspecified.
		final Set<String> channels = new HashSet<String>();
		for (AppVariant variant : AppVariant.values()) {
			if (variant.isInstalled(context)) {
				Collections.addAll(channels, variant.getTags());
			}
		}

		return new ArrayList<String>(channels);
	}

	/**
	 * Writes language and country only when they differ from the stored values. It updates the
	 * in-memory installation only; saving is left to the caller.
	 */
	static void syncLocale(ParseInstallation installation) {
		final String language = LocaleUtils.getLanguage2();
		final String country = LocaleUtils.getCountry2();

		final String currentLanguage = installation.getString("language");
		if (currentLanguage == null || !language.equals(currentLanguage))
			installation.put("language", language);

		final String currentCountry = installation.getString("country");
		if (currentCountry == null || !country.equals(currentCountry))
			installation.put("country", country);
	}

	/**
	 * Update the channel of an installation.
	 *
	 * @return true if the channels have been updated, false else.
	 */
	static boolean updateChannels(ParseInstallation installation,
								  List<String> tagsToForce) {
		if (tagsToForce == null)
			throw new IllegalArgumentException("Channels to use can't be null.");

		// A missing channels list is treated as empty, so any non-empty tag list counts as a
		// change.
		List<String> currentChannels = installation.getList("channels");
		if (currentChannels == null)
			currentChannels = new ArrayList<String>();

		// Containment in both directions compares the lists as sets: order and repeats are
		// ignored. For example, [a, b, a] against [b, a] counts as equal, so the method returns
		// false and leaves the installation untouched.
		if (currentChannels.containsAll(tagsToForce)
				&& tagsToForce.containsAll(currentChannels))
			return false;

		// Forcing channels, that is, ignoring previously set channels
		installation.put("channels", tagsToForce);
		return true;
	}
}
