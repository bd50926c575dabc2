package com.renvoza.core.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

import com.belberio.android.sdk.util.Endpoints;

/**
 * Shows one web page, the address given in the "Build_Key.URL" extra (the settings' about and
 * terms pages). Web addresses follow the endpoint setting; asset pages load as given.
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("Build_Key.URL");
        if (url != null) {
            webView.loadUrl(url.startsWith("http") ? Endpoints.url(url) : url);
        }
    }
}
