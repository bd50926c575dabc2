/*
 * Runs the sign-in in three steps. A WebView loads the connect page and checks each URL it is
 * about to load. The URL that starts with the redirect address has its code read on the UI thread.
 * A background thread then posts the code, client id, secret and redirect address to the token
 * endpoint and hands the parsed token back to the UI thread, which sets the result and finishes.
 * Endpoints.url is applied to both the connect page and the token endpoint.
 */
package com.belberio.android.sdk.soundcloudsource.library.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.belberio.android.sdk.soundcloudsource.web.QueryParser;
import com.belberio.android.sdk.soundcloudsource.web.UrlInterceptClient;
import com.belberio.android.sdk.util.Endpoints;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.apache.http.NameValuePair;

import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

/**
 * Signs the user in to SoundCloud: shows the connect page (extra "oauthUri"), catches the redirect
 * to "redirectUri", trades its code for an access token and returns it as extra "accessToken"
 * with result code 2. Any other end returns RESULT_CANCELED.
 */
public class ConnectionActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new UrlInterceptClient() {
            @Override
            protected boolean handleUrl(String url) {
                String redirectUri = intent.getStringExtra("redirectUri");
                // With no redirectUri extra no URL matches, so every URL returns false and the
                // sign-in never reaches onRedirect.
                if (redirectUri == null || !url.startsWith(redirectUri)) {
                    return false;
                }
                onRedirect(url);
                return true;
            }
        });
        webView.loadUrl(Endpoints.url(intent.getStringExtra("oauthUri")));
    }

    void onRedirect(String url) {
        String code = null;
        // The last code parameter wins when several appear: a redirect ending in "?code=a&code=b"
        // yields b.
        for (NameValuePair pair : QueryParser.parseQuery(url)) {
            if ("code".equals(pair.getName())) {
                code = pair.getValue();
            }
        }
        // A redirect without a code cancels at once, with no network call.
        if (code == null) {
            finishWith(null);
            return;
        }
        final String authorizationCode = code;
        // The token request blocks on network I/O, so it runs off the UI thread. finishWith is
        // posted back through runOnUiThread so that setResult and finish run on the activity's
        // thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                final String token = requestToken(authorizationCode);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        finishWith(token);
                    }
                });
            }
        }).start();
    }

    String requestToken(String code) {
        Intent intent = getIntent();
        try {
            // A missing clientId, clientSecret or redirectUri extra makes URLEncoder.encode throw,
            // and the catch below turns that into a null token, which is a cancel.
            String body = "grant_type=authorization_code&code=" + URLEncoder.encode(code, "UTF-8")
                    + "&client_id=" + URLEncoder.encode(intent.getStringExtra("clientId"), "UTF-8")
                    + "&client_secret=" + URLEncoder.encode(intent.getStringExtra("clientSecret"), "UTF-8")
                    + "&redirect_uri=" + URLEncoder.encode(intent.getStringExtra("redirectUri"), "UTF-8");
            HttpURLConnection connection = (HttpURLConnection) new URL(
                    Endpoints.url("https://api.soundcloud.com/oauth2/token")).openConnection();
            try {
                // Enabling output makes HttpURLConnection send the request as a POST carrying the
                // form body.
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(body.getBytes("UTF-8"));
                }
                // getInputStream throws on an HTTP error status, so a refused code also ends in
                // the catch with a null token.
                try (Reader reader = new InputStreamReader(connection.getInputStream(), "UTF-8")) {
                    JsonObject json = new JsonParser().parse(reader).getAsJsonObject();
                    return json.has("access_token") ? json.get("access_token").getAsString() : null;
                }
            } finally {
                // Releases the connection whether the exchange returned or threw.
                connection.disconnect();
            }
        } catch (Exception e) {
            return null;
        }
    }

    void finishWith(String token) {
        if (token == null) {
            setResult(RESULT_CANCELED);
        } else {
            setResult(2, new Intent().putExtra("accessToken", token));
        }
        finish();
    }
}
