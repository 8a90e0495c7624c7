/*
 * A WebView that keeps navigation inside itself and can show HTML passed in as a string.
 */
package com.belrefen.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * WebView placed inside a page; links open in the view itself, not in a browser.
 */
public class InnerWebView extends WebView {

	public InnerWebView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setWebViewClient(new WebViewClient());
	}

	/** Shows an HTML fragment given as text. */
	public void loadHtml(String html) {
		// A null base URL means relative links and images in the fragment have no site to resolve
		// against.
		loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
	}
}
