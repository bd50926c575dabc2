/*
 * Keeps the Deezer sign-in of the app. The access token lives only in the private preferences file
 * "DeezerLibrary" and is read again on each getCredentials or isConnected call. connect fetches a
 * token over HTTP on a new thread and posts the result to the main thread; onAccessToken then
 * stores it and tells the listeners. disconnect deletes the token and notifies the listeners.
 */
package com.belberio.android.sdk.deezersource.library;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.belberio.android.sdk.util.Endpoints;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sdk.android.djit.source.provider.AuthHandler;

import java.io.InputStreamReader;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

/**
 * The Deezer session of the app: the application id and permissions it signs in with, the access
 * token it got (kept in the preferences), and the listeners of its sign-in and lifecycle events.
 */
public class DeezerLibrary implements AuthHandler {

    private static final String PREFERENCES = "DeezerLibrary";
    private static final String KEY_ACCESS_TOKEN = "accessToken";

    private final Context context;
    private final String appId;
    private final String[] permissions;
    /**
     * addListener skips listeners already present by equals; each notification loop iterates a
     * copy so a listener may add or remove listeners from inside its callback.
     */
    private final List<SourceLifecycle> listeners = new ArrayList<SourceLifecycle>();
    /**
     * Bound to the main looper so auth callbacks reach listeners on the main thread.
     */
    private final Handler handler = new Handler(Looper.getMainLooper());

    public DeezerLibrary(Context context, String appId, String[] permissions) {
        // The application context is kept, so this object does not hold on to an activity.
        this.context = context.getApplicationContext();
        this.appId = appId;
        this.permissions = permissions;
    }

    public void addListener(SourceLifecycle listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeListener(SourceLifecycle listener) {
        listeners.remove(listener);
    }

    public Credentials getCredentials() {
        // A new snapshot per call; its token is null when none is stored.
        return new Credentials(preferences().getString(KEY_ACCESS_TOKEN, null));
    }

    /**
     * The application id, which the track backend takes as the app name.
     */
    public String getAppId() {
        return appId;
    }

    @Override
    public boolean isConnected() {
        return getCredentials().getAccessToken() != null;
    }

    /**
     * Asks the Deezer sign-in service for an access token with the app's permissions, off the main
     * thread; listeners get onAuthSuccess or onAuthFailure on the main thread.
     */
    @Override
    public void connect(Activity activity) {
        // The activity is not used; the blocking request runs on a plain new thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String token = requestAccessToken();
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        onAccessToken(token);
                    }
                });
            }
        }).start();
    }

    /**
     * Forgets the token; listeners get onUnlinked, then onSessionEnd.
     */
    @Override
    public void disconnect(Activity activity) {
        // apply writes to disk later but updates the in-memory preferences now, so isConnected is
        // already false when listeners run.
        preferences().edit().remove(KEY_ACCESS_TOKEN).apply();
        for (SourceLifecycle listener : new ArrayList<SourceLifecycle>(listeners)) {
            listener.onUnlinked();
        }
        for (SourceLifecycle listener : new ArrayList<SourceLifecycle>(listeners)) {
            listener.onSessionEnd();
        }
    }

    void onAccessToken(String token) {
        // A null token leaves any stored token in place, so a failed connect does not sign the
        // user out.
        if (token != null) {
            preferences().edit().putString(KEY_ACCESS_TOKEN, token).apply();
        }
        // Each listener gets exactly one of onAuthSuccess or onAuthFailure.
        for (SourceLifecycle listener : new ArrayList<SourceLifecycle>(listeners)) {
            if (token != null) {
                listener.onAuthSuccess();
            } else {
                listener.onAuthFailure();
            }
        }
    }

    private String requestAccessToken() {
        try {
            StringBuilder perms = new StringBuilder();
            for (String permission : permissions) {
                // Joins the permissions with commas, e.g. {"basic_access","email"} becomes
                // "basic_access,email"; an empty array gives an empty perms value.
                perms.append(perms.length() == 0 ? "" : ",").append(permission);
            }
            URL url = new URL(Endpoints.url("https://connect.deezer.com/oauth/access_token.php")
                    + "?app_id=" + URLEncoder.encode(appId, "UTF-8")
                    + "&perms=" + URLEncoder.encode(perms.toString(), "UTF-8") + "&output=json");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                // A reply without access_token counts as failure.
                return json.has("access_token") ? json.get("access_token").getAsString() : null;
            } finally {
                // Runs whether or not parsing succeeded.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    private SharedPreferences preferences() {
        return context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    /**
     * The access token of the signed-in user, null when signed out.
     */
    public static class Credentials {
        private final String accessToken;

        Credentials(String accessToken) {
            this.accessToken = accessToken;
        }

        public String getAccessToken() {
            return accessToken;
        }
    }
}
