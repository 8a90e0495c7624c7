/*
 * Adds no behaviour of its own; the single two-argument constructor lets the view be inflated from
 * layout XML and passes both arguments to WebView.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

/**
 * WebView of the home pages; its owner sets it up.
 */
public class CustWebview extends WebView {

	public CustWebview(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
