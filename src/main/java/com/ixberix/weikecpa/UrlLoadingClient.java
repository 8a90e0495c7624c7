/*
 * Routes links clicked in the activity's WebView: dial links open the dialer, file-like links are
 * dropped, and other links load in the same view.
 */
package com.ixberix.weikecpa;

import android.content.Intent;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class UrlLoadingClient extends WebViewClient {

	final WebViewActivity activity;

	UrlLoadingClient(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}

	@Override
	public void onLoadResource(WebView view, String url) {
	}

	@Override
	public final boolean shouldOverrideUrlLoading(WebView view, String url) {
		if (url.startsWith("tel:")) {
			// 直接打开拨号界面
			Intent intent = new Intent(Intent.ACTION_DIAL,
					Uri.parse(url));
			activity.startActivity(intent);
		} else {
			if (url.endsWith(".apk") || url.endsWith(".rar")
					|| url.endsWith(".zip") || url.endsWith(".pdf")) {
				// file links are swallowed and not loaded
			} else if (activity.type == 1) {
				// With type 1 the WebView loads the link itself; with any other type it is loaded
				// explicitly below.
				return false;
			} else {// 链内转发
				view.loadUrl(url);
			}
		}
		// True tells the WebView this URL was handled here.
		return true;
	}
}
