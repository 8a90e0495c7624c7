/*
 * Shows one web page full screen. The "url" extra, or a fixed home page when it is missing, is
 * loaded into a WebView with JavaScript and wide-viewport zoom on. A "type" byte of 1 adds UTF-8
 * text, plugins, high render priority and a non-clickable view. Page loading and progress are
 * handled by UrlLoadingClient and ProgressChromeClient, which are given this activity. Back first
 * steps through the page history and leaves only when there is none.
 */
package com.ixberix.weikecpa;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.belrefen.common.util.Logger;
import com.umeng.message.PushAgent;

public final class WebViewActivity extends Activity {

	ProgressBar progressBar;
	private WebView webView;

	/** webview的类型 */
	byte type;

	@Override
	public final void onBackPressed() {
		if (webView != null && webView.canGoBack()) {
			webView.goBack();
		} else {
			super.onBackPressed();
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		String url = getIntent().getStringExtra("url");
		Logger.log("WebViewActivity+url:   " + url);
		// A missing extra gives 0, so both type-1 blocks below are skipped.
		type =getIntent().getByteExtra("type",(byte) 0);
		Logger.log("WebViewActivity+type:    " + type);
		setContentView(R.layout.web);

		if (url == null) {
			url = "http://www.homepage.example";
		}

		webView = (WebView) findViewById(R.id.webview);
		// Removed before loadUrl, so no page loaded here can reach that object.
		webView.removeJavascriptInterface("searchBoxJavaBridge_");
		if(type ==1){
			webView.setClickable(false);
			webView.setAddStatesFromChildren(false);
		}
		WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

		if (type == 1) {
			webSettings.setDefaultTextEncodingName("utf-8");
			webSettings.setPluginState(WebSettings.PluginState.ON);
			webSettings.setRenderPriority(WebSettings.RenderPriority.HIGH);
		}

		webView.setWebViewClient(new UrlLoadingClient(this));
		// progressBar is looked up before the chrome client is attached and the page starts
		// loading.
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		webView.setWebChromeClient(new ProgressChromeClient(this));

		webView.loadUrl(url);

		// 完成统计集成
		PushAgent.getInstance(this).onAppStart();

	}

	@Override
	protected final void onDestroy() {
		super.onDestroy();

		// The view is stopped, its cache, history and form data are cleared, and only then is it
		// destroyed.
		webView.setVisibility(View.GONE);
		webView.stopLoading();
		webView.clearCache(true);
		webView.clearHistory();
		webView.clearFormData();
		webView.destroyDrawingCache();
		webView.destroy();

	}

}
