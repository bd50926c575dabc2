/*
 * Lets subclasses claim WebView navigations: when handleUrl returns true the WebView does not load
 * the URL; otherwise default handling applies.
 */
package com.belberio.android.sdk.vimeosource.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class UrlInterceptClient extends WebViewClient {

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return handleUrl(url) ? true : super.shouldOverrideUrlLoading(view, url);
    }

    protected abstract boolean handleUrl(String url);
}
