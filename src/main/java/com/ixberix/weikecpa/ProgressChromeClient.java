/*
 * Drives the activity's progress bar from WebView load progress and hides it once loading reaches
 * completion.
 */
package com.ixberix.weikecpa;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class ProgressChromeClient extends WebChromeClient{
	
	final WebViewActivity activity;

	ProgressChromeClient(WebViewActivity webViewActivity) {
		activity = webViewActivity;
	}
	
	@Override
	public void onProgressChanged(WebView view, int newProgress) {
		if (newProgress == 100) {
			activity.progressBar.setVisibility(View.GONE);
		} else {
			// A bar hidden by a finished load is shown again when the next load starts reporting
			// progress.
			if (activity.progressBar.getVisibility() == View.GONE)
				activity.progressBar.setVisibility(View.VISIBLE);
			activity.progressBar.setProgress(newProgress);
		}
	}

}
