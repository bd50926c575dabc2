/*
 * Sets up the music SDK, its sources, analytics and session tracking when the process starts, then
 * counts started activities to end and restart the usage session. onCreate registers sources in a
 * fixed order and gives an InitCallback to the local library. It registers this class for activity
 * lifecycle callbacks last. The session manager used to stop sessions arrives later from
 * InitCallback, while restarting goes through the static SessionTimestamp.startSession.
 */
package com.renvoza.edjingexpert;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Bundle;
import android.support.multidex.MultiDexApplication;

import com.belberio.android.sdk.edjingmixsource.library.RenvozaMixSource;
import com.belberio.android.sdk.library.cache.MediaStoreLibrary;
import com.belberio.android.sdk.parse.DistributionChannel;
import com.belberio.android.sdk.parse.ParseWrapper;
import com.belberio.android.sdk.parse.params.RequestParams;
import com.belberio.android.sdk.playlistmultisource.library.DjitPlaylistMultisource;
import com.renvoza.core.AppConfig;
import com.renvoza.core.util.SessionTimestamp;
import com.renvoza.core.deck.QueueManager;
import com.renvoza.core.util.PreferencesHelper;
import com.renvoza.core.util.SessionTimestamp;
import com.renvoza.core.config.UserPreferences;
import com.renvoza.core.config.UserTags;
import com.renvoza.edjingexpert.callbacks.InterstitialParseType;
import com.facebook.FacebookSdk;
import com.google.gson.Gson;
import com.sdk.android.djit.source.MusicSource;

import java.util.ArrayList;
import java.util.Map;

import retrofit.RestAdapter;

public class RenvozaApplication extends MultiDexApplication implements Application.ActivityLifecycleCallbacks {
    /**
     * Set in onCreate and returned by getAppContext, so it is null until the application is
     * created.
     */
    private static Context appContext;
    /**
     * Shared with TrackConverter, which rebuilds stored tracks from JSON.
     */
    static final Gson gson = new Gson();
    /*
    SessionManager
     */
    SessionTimestamp sessionManager;
    /**
     * Started minus stopped activities, counted only after the lifecycle callbacks are registered
     * at the end of onCreate.
     */
    private int activityCount = 0;
    /**
     * True when the session was stopped after the last started activity stopped.
     */
    private boolean sessionStopped = false;

    @Override
    public void onCreate() {
        super.onCreate();

        appContext = this;
        // Init before the SDK setup below
        QueueManager.getInstanceWithInit(getApplicationContext());

        // init sdk
        AppConfig.getSdk().setLogLevel(RestAdapter.LogLevel.FULL);

        AppConfig.getSdk().initialize(getApplicationContext(), true, RestAdapter.LogLevel.BASIC);
        // register music sources
        AppConfig.getSdk().registerSources();

        // Source 0 is cast to MediaStoreLibrary and receives the callback that adds samples and
        // sets sessionManager once tracks load.
        MediaStoreLibrary library = (MediaStoreLibrary) AppConfig.getSdk().getSource(0);
        // add callback to get media loading result and add sample tracks
        library.register(new InitCallback(this));

        if (BuildFlags.DEBUG) {
            // In debug version restrict sdk's sources
            AppConfig.setLimited(true);
        }

        // Ids are loaded after registerSources and after the debug limit is set, and saved further
        // down once the later addSource calls have run.
        AppConfig.loadSourceIds(getApplicationContext());

		/*
        Interact with Renvoza Mix app
		 */
        // add renvoza mix source
        AppConfig.getSdk().addSource((MusicSource) AppConfig.getSdk().getSource(1), 1);

        AppConfig.setSampleAllowed(PreferencesHelper.isAddToQueuePopupShown(getApplicationContext()));

		/*
        Provide interaction with Soundcloud
		 */
        // soundcloud parameters
        String[] permissions = {"basic_access", "listening_history"};
        String soundcloudAppRedirectUrl = "renvoza://oauth";
        String soundcloudAppRedirectHost = "soundcloud.com";

        AppConfig.getSdk()
                .initSoundcloud(getApplicationContext(),
                        "SOUNDCLOUD_CLIENT_ID_PLACEHOLDER",
                        "SOUNDCLOUD_CLIENT_SECRET_PLACEHOLDER",
                        soundcloudAppRedirectUrl,
                        soundcloudAppRedirectHost);

        AppConfig.getSdk().initPermissionsSource(getApplicationContext(),
                "API_APP_ID_PLACEHOLDER",
                permissions,
                true,
                "com.belberio.apps.renvoza.expert");

        // Indexes in use are 1 for the mix source, 9 for this token source and 10 for the playlist
        // multisource.
        AppConfig.getSdk()
                .addSource(AppConfig.getSdk()
                        .createTokenSource(getApplicationContext(), "SOURCE_APP_ID_PLACEHOLDER",
                                "ACCESS_TOKEN_KEY_PLACEHOLDER"),
                        9);

        // add playlist multisource
        TrackConverter trackConverter = new TrackConverter(this);
        // Starts from an empty list and converts tracks through TrackConverter, which stores each
        // as JSON and rebuilds it by data type.
        DjitPlaylistMultisource playlistMultisource =
                AppConfig.getSdk().createPlaylistMultisource(this, new ArrayList(), trackConverter);
        AppConfig.getSdk().addSource(playlistMultisource, 10);

        AppConfig.saveSourceIds(getApplicationContext());
        // Restriction follows DEBUG, while the limit above is set only when DEBUG is true.
        AppConfig.setRestricted(BuildFlags.DEBUG);
        // retrieve mixes info
        RenvozaMixSource renvozaMixSource = (RenvozaMixSource) AppConfig.getSdk().getSource(1);
        // Source 1 may not be an RenvozaMixSource instance, so null is checked before fetching.
        if (renvozaMixSource != null) {
            renvozaMixSource.fetchMixInfo();
        }

        // Init Parse
        ParseWrapper.initialize(this)
                .setLogLevel(6)
                .setDistributionChannel(DistributionChannel.GOOGLE_PLAY)
                .setUserTags(UserTags.getFeatures(this))
                .setParseType(new InterstitialParseType())
                .init("PARSE_APPLICATION_ID_PLACEHOLDER", "PARSE_CLIENT_KEY_PLACEHOLDER");

        // Start the session timestamp
        SessionTimestamp.startSession(this);

        FacebookSdk.sdkInitialize(this);

        // Send the user status if not done yet
        if (!UserPreferences.isDeezerConnected(getApplicationContext())) {
            // sendUserStatus sets the flag that isDeezerConnected reads, so once the event has
            // been sent, later launches skip it.
            sendUserStatus();
        }

        // Registered last, so activities are counted from here on. The session is already started
        // above, which is why sessionStopped begins false.
        registerActivityLifecycleCallbacks(this);
    }

    public static Context getAppContext() {
        return appContext;
    }

    /**
     * Reports how the app was installed as a userStatus event. The installer package name goes in
     * PackageInstaller, or unknown when it is null. Status is allowed only for
     * com.android.vending, compared ignoring case. For example, a sideloaded install with a null
     * installer sends unknown and not-allowed.
     */
    private void sendUserStatus() {
        Map<String, String> params = RequestParams.buildParams(this);
        String installer = getApplicationContext().getPackageManager().getInstallerPackageName(getApplicationContext().getPackageName());
        if (installer != null) {
            params.put("PackageInstaller", installer);
        } else {
            params.put("PackageInstaller", "unknown");
        }

        if ("com.android.vending".equalsIgnoreCase(installer)) {
            params.put("Status", "allowed");
        } else {
            params.put("Status", "not-allowed");
        }

        ParseWrapper.trackEvent("userStatus", params);
        UserPreferences.setDeezerConnected(getApplicationContext(), true);
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public void onActivityStarted(Activity activity) {
        // Only a session ended by onActivityStopped is restarted here. The first activity reuses
        // the session from onCreate, and switching activities starts the new one before the old
        // stops, so no restart happens.
        if (sessionStopped) {
            SessionTimestamp.startSession(this);
            sessionStopped = false;
        }
        activityCount++;
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The session stops only when the last started activity stops. For example, with 2
        // started, the first stop leaves 1 and the second stop ends the session. sessionManager is
        // assigned only in InitCallback.onAllTracksLoaded.
        if (activityCount <= 1 && sessionManager != null) {
            sessionManager.stopSession();
            sessionStopped = true;
        }
        // The check runs before this decrement, so it sees the count from before this stop. With
        // no sessionManager yet, the last stop leaves the session running and sessionStopped
        // false.
        activityCount--;
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
