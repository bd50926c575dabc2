/*
 * Runs the Vimeo sign-in in a WebView. start packs the settings into extras and launches the
 * activity for a result. onCreate loads the authorize address and hands each address that begins
 * with the redirect URI to onRedirect. onRedirect pulls the code from the query and asks the Vimeo
 * service for a token over Retrofit. finishWith sets the result and closes the activity.
 */
package com.belberio.android.sdk.vimeosource.library.oauth;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;

import com.belberio.android.sdk.util.Endpoints;
import com.belberio.android.sdk.vimeosource.library.api.VimeoApi;
import com.belberio.android.sdk.vimeosource.library.model.vimeo.oauth.OAuthToken;
import com.belberio.android.sdk.vimeosource.web.UriQueryParser;
import com.belberio.android.sdk.vimeosource.web.UrlInterceptClient;

import org.apache.http.NameValuePair;

import retrofit.Callback;
import retrofit.RestAdapter;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * Signs the user in to Vimeo: shows the authorize page, catches the redirect to the app's
 * redirect URI, trades its code for a token and returns it (extras accessToken, tokenType, scope)
 * with result code 2. Any other end returns RESULT_CANCELED.
 */
public class ConnectionActivity extends Activity {

    public static void start(Activity activity, String clientId, String clientSecret, String redirectUri,
                             String basicAuth, String authUrl) {
        Intent intent = new Intent(activity, ConnectionActivity.class);
        intent.putExtra("clientId", clientId);
        intent.putExtra("clientSecret", clientSecret);
        intent.putExtra("redirectUri", redirectUri);
        intent.putExtra("basicAuth", basicAuth);
        intent.putExtra("authUrl", authUrl);
        // VimeoSession.onActivityResult handles request code 12.
        activity.startActivityForResult(intent, 12);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final String redirectUri = getIntent().getStringExtra("redirectUri");
        WebView webView = new WebView(this);
        setContentView(webView);
        webView.setWebViewClient(new UrlInterceptClient() {
            @Override
            protected boolean handleUrl(String url) {
                if (redirectUri == null || !url.startsWith(redirectUri)) {
                    return false;
                }
                onRedirect(url);
                return true;
            }
        });
        webView.loadUrl(Endpoints.url(getIntent().getStringExtra("authUrl")));
    }

    void onRedirect(String url) {
        String code = null;
        // If the query holds several code entries, the last one wins.
        for (NameValuePair pair : UriQueryParser.parseQuery(url)) {
            if ("code".equals(pair.getName())) {
                code = pair.getValue();
            }
        }
        // A redirect without a code cancels at once, with no network request.
        if (code == null) {
            finishWith(null);
            return;
        }
        Intent intent = getIntent();
        // The result comes back later through the Retrofit callback. The grant type is fixed to
        // authorization_code, and the redirect URI sent is the same extra the interception matched
        // against.
        new VimeoApi(RestAdapter.LogLevel.NONE).getVimeoService().requestAccessToken(
                intent.getStringExtra("basicAuth"), "authorization_code", code,
                intent.getStringExtra("redirectUri"), new Callback<OAuthToken>() {
                    @Override
                    public void success(OAuthToken token, Response response) {
                        finishWith(token);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        finishWith(null);
                    }
                });
    }

    void finishWith(OAuthToken token) {
        // A token whose access token is null also cancels, which covers a success response that
        // Gson left without that key.
        if (token == null || token.getAccessToken() == null) {
            setResult(RESULT_CANCELED);
        } else {
            // Result code 2 carries the token. Type and scope are copied as they are, so either
            // can arrive as a null extra.
            setResult(2, new Intent().putExtra("accessToken", token.getAccessToken())
                    .putExtra("tokenType", token.getTokenType()).putExtra("scope", token.getScope()));
        }
        // Both branches reach this call, so every call to finishWith ends the activity.
        finish();
    }
}
