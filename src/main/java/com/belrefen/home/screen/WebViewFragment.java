/*
 * Opens one of four home-screen web pages. The "title" extra of the launching intent is compared
 * with four string resources to pick both the screen title and the matching URL stored in
 * HomeSession. The page is then loaded into a CustWebview with caching off, JavaScript on, and a
 * wide-viewport, zoomable layout.
 */
package com.belrefen.home.screen;

import android.view.View;
import android.webkit.WebSettings;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.home.model.HomeSession;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.view.CustWebview;
import com.ixberix.weikecpa.R;

public class WebViewFragment extends BaseTitleFragment implements ResultListener {
	private CustWebview webView;
	private String url;

	private void resolveUrlByTitle() {
		String title = activity.getIntent().getStringExtra("title");
		
		
		// When the extra matches none of the four strings, url stays null and no title is set
		// before loadUrl.
		if (title.equals(getString(R.string.home_bar_one))) {
			setTitle(R.string.home_bar_one);
			url = HomeSession.getInstance().getUrlOne();

		} else if (title.equals(getString(R.string.home_bar_three))) {
			setTitle(R.string.home_bar_three);
			url = HomeSession.getInstance().getUrlThree();

		} else if (title.equals(getString(R.string.home_bar_two))) {
			setTitle(R.string.home_bar_two);
			url = HomeSession.getInstance().getUrlTwo();

		} else if (title.equals(getString(R.string.home_bar_four))) {
			setTitle(R.string.home_bar_four);
			url = HomeSession.getInstance().getUrlFour();

		}

		
	}

	private void initWebView() {
		webView = (CustWebview) container.findViewById(R.id.web_home);
		webView.removeJavascriptInterface("searchBoxJavaBridge_");

		// LOAD_NO_CACHE makes each open fetch the page from the network instead of the cache.
		webView.getSettings().setCacheMode(
				WebSettings.LOAD_NO_CACHE);

		// WebSettings
		final WebSettings webSettings = webView.getSettings();
		webSettings.setBuiltInZoomControls(true);
		webSettings.setUseWideViewPort(true);
		webSettings.setJavaScriptEnabled(true);
		webSettings.setLoadWithOverviewMode(true);
		webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		webView.getSettings()
				.setJavaScriptCanOpenWindowsAutomatically(true);

		// Loading runs last, after every setting is applied, so the first load already uses them.
		webView.loadUrl(url);

	}

	@Override
	public void initData() {
		super.initData();
		createCloseButton();
		resolveUrlByTitle();
		initWebView();
		
	}

	@Override
	protected int getLayoutId() {
		return R.layout.home_webview_layout;
	}

	@Override
	public void onResult(short respCode) {

	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public void release() {
		super.release();
	}

}
