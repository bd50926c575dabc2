/*
 * Collects settings for an UpdateManager and checks them in build. build turns the platform and
 * app type enums into path strings, creates the API client from the base URL, and then loads
 * cached state. It checks context, package name, platform, app type and endpoint in that order,
 * throwing IllegalArgumentException at the first one that is missing. A null log level becomes
 * NONE. Setters may be called in any order, and a later call overwrites an earlier value.
 */
package com.belberio.android.sdk.update;

import android.content.Context;

import retrofit.RestAdapter;

import com.belberio.android.sdk.update.service.UpdateApiClientBuilder;
import com.belberio.android.sdk.util.Endpoints;

/**
 * Builds an UpdateManager; context, package, platform, app type and base URL are all
 * required.
 */
public class UpdateAppBuilder {

    private String packageName, baseUrl;
    private AppPlatform platform;
    private AppType appType;
    private RestAdapter.LogLevel logLevel;
    private Context context;

    public UpdateAppBuilder() {
    }

    public UpdateAppBuilder setContext(Context context) {
        this.context = context;
        return this;
    }

    public UpdateAppBuilder setPlatform(AppPlatform platform) {
        this.platform = platform;
        return this;
    }

    public UpdateAppBuilder setPackageName(String packageName) {
        this.packageName = packageName;
        return this;
    }

    public UpdateAppBuilder setAppType(AppType appType) {
        this.appType = appType;
        return this;
    }

    public UpdateAppBuilder setBaseUrl(String baseUrl) {
        this.baseUrl = baseUrl;
        return this;
    }

    public UpdateAppBuilder setLogLevel(RestAdapter.LogLevel logLevel) {
        this.logLevel = logLevel;
        return this;
    }

    public UpdateManager build() {
        // Only the application context is kept, so the manager holds that rather than whatever was
        // passed in, such as an activity.
        if (context == null)
            throw new IllegalArgumentException("use with(Context)");
        else context = context.getApplicationContext();

        if (packageName == null || packageName.isEmpty())
            throw new IllegalArgumentException("use setPackageName(String)");
        if (logLevel == null) logLevel = RestAdapter.LogLevel.NONE;

        // Both conversions throw on null, so a missing platform or type fails here before any
        // client is built.
        String platformName = toPlatformName(platform);
        String appTypeName = toAppTypeName(appType);

        UpdateManager manager = new UpdateManager();
        manager.packageName = packageName;
        manager.platform = platformName;
        manager.type = appTypeName;
        // baseUrl becomes the API endpoint; the client builder throws if it is null or
        // empty.
        manager.service =
                new UpdateApiClientBuilder()
                        .setLogLevel(logLevel)
                        .setEndpoint(baseUrl == null ? null : Endpoints.url(baseUrl))
                        .build();
        // context must be set before loadState, because loadState reads preferences from it and
        // may start a network request through service.
        manager.context = context;
        manager.loadState();

        return manager;
    }

    /**
     * Maps mobile to "mobile" and tv to "tv"; a constant without a case reaches the default branch
     * and throws.
     */
    private static String toAppTypeName(AppType appType) {
        String result;
        if (appType == null) throw new IllegalArgumentException("setType(AppType)");
        switch (appType) {
            case mobile:
                result = "mobile";
                break;
            case tv:
                result = "tv";
                break;
            default:
                throw new IllegalArgumentException("unknown appType : " + appType.toString());
        }
        return result;
    }

    /**
     * Same shape as toAppTypeName: playstore becomes "playstore", amazon becomes "amazon", and
     * null throws.
     */
    private static String toPlatformName(AppPlatform appPlatform) {
        String result;
        if (appPlatform == null) throw new IllegalArgumentException("use setPlatform(AppPlatform)");
        switch (appPlatform) {
            case playstore:
                result = "playstore";
                break;
            case amazon:
                result = "amazon";
                break;
            default:
                throw new IllegalArgumentException("unknown appPlatform : " + appPlatform.toString());
        }
        return result;
    }

}
