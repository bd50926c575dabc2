package com.belberio.android.sdk.parse;

import bolts.Task;

import android.app.Application;

import com.belberio.android.sdk.parse.params.EventNames;
import com.belberio.android.sdk.util.Endpoints;
import com.parse.Parse;
import com.parse.ParseInstallation;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * The configuration of ParseWrapper, in the fluent API style. SDK initialization is made calling {@link #init(String, String)}.
 */
public final class ParseWrapperBuilder {

	private final Application application;
	private final List<String> channels;

	private int logLevel;

	/**
	 * The distribution channel of the application. Its name is added to the installation's channels. This field is set via
	 * {@link #setDistributionChannel(DistributionChannel)} and defaults to GOOGLE_PLAY.
	 *
	 * @see DistributionChannel
	 */
	private DistributionChannel distribution;

	/**
	 * The event names used for analytics tracking.
	 * This field is set via {@link #setParseType(EventNames)}
	 * and defaults to a blank instance of {@link EventNames}
	 */
	private EventNames analyticsConfig;

	ParseWrapperBuilder(Application application) {
		this.application = application;

		channels = new ArrayList<String>();
		distribution = DistributionChannel.GOOGLE_PLAY;
		// The log level defaults to Integer.MAX_VALUE unless setLogLevel is called.
		logLevel = Integer.MAX_VALUE;
		analyticsConfig = new EventNames();
	}

	/**
	 * Add channels to the list of Parse channels.
	 */
	public ParseWrapperBuilder setUserTags(Collection<? extends String> channels) {
		// Calls accumulate: each call appends to the channels added before.
		this.channels.addAll(channels);
		return this;
	}

	/**
	 * Sets the Parse log level. Optional, defaults to <code>Integer.MAX_VALUE</code>.
	 */
	public ParseWrapperBuilder setLogLevel(int logLevel) {
		this.logLevel = logLevel;
		return this;
	}

	/**
	 * Configures Parse for a specific distribution channel. This sets defaults channels for the current installation.
	 * Optional, defaults to GOOGLE_PLAY.
	 *
	 * @see DistributionChannel
	 */
	public ParseWrapperBuilder setDistributionChannel(DistributionChannel distribution) {
		this.distribution = distribution;
		return this;
	}

	/**
	 * Sets the event names used for analytics tracking.
	 */
	public ParseWrapperBuilder setParseType(EventNames config) {
		analyticsConfig = config;
		return this;
	}

	/**
	 * Applies all configuration items to Parse.
	 */
	public Task<Void> init(String parseAppId, String parseClientKey) {
		final ParseInstallation installation = createInstallation(parseAppId,
				parseClientKey);
		// The instance is set before the save completes, so ParseWrapper's static methods work at
		// once while the returned task is still pending.
		ParseWrapper.instance = new ParseWrapper(application, installation, distribution,
				analyticsConfig);

		return installation.saveInBackground();
	}

	private ParseInstallation createInstallation(String appId, String clientKey) {
		// Parse must be initialized before getCurrentInstallation is called.
		Parse.initialize(new Parse.Configuration.Builder(application).applicationId(appId)
				.clientKey(clientKey).server(Endpoints.url("https://api.parse.com/1/")).build());
		Parse.setLogLevel(logLevel);

		final ParseInstallation installation = ParseInstallation
				.getCurrentInstallation();

		// Locale and channels are applied before start saves, so one save carries both.
		ParseWrapper.syncLocale(installation);

		// Appends the distribution name and the installed-variant tags to the builder's own list,
		// as setChannels does.
		channels.add(distribution.getName());
		channels.addAll(ParseWrapper.getInstalledChannels(application));

		// The return value is ignored because start saves the installation regardless.
		ParseWrapper.updateChannels(installation, channels);

		return installation;
	}
}
