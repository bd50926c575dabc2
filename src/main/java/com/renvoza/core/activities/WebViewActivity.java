package com.renvoza.core.activities;

import android.app.Activity;
import android.os.Bundle;
import android.webkit.WebView;

/**
 * Shows one web page, the address given in the "Build_Key.URL" extra (the settings' about and
 * terms pages).
 */
public class WebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WebView webView = new WebView(this);
        setContentView(webView);
        String url = getIntent().getStringExtra("Build_Key.URL");
        if (url != null) {
            webView.loadUrl(url);
        }
    }
}
