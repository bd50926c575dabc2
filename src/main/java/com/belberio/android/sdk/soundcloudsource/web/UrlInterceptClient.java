/*
 * Lets a subclass claim, through handleUrl, the URLs a WebView is about to load.
 */
package com.belberio.android.sdk.soundcloudsource.web;

import android.webkit.WebView;
import android.webkit.WebViewClient;

public abstract class UrlInterceptClient extends WebViewClient {

	@Override
	public boolean shouldOverrideUrlLoading(WebView view,
			String stringUrl) {
		// When handleUrl returns true, the superclass is not asked and the WebView does not load
		// the URL.
		return handleUrl(stringUrl)||super.shouldOverrideUrlLoading(view, stringUrl);
	}
	
	protected abstract boolean handleUrl(String url);

}
