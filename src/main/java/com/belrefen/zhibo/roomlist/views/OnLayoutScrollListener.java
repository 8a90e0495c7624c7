/*
 * Runs after the next layout pass to scroll the tab strip toward the tab at index, then
 * unregisters itself.
 */
package com.belrefen.zhibo.roomlist.views;

import android.view.View;
import android.view.ViewTreeObserver;

/**
 * OnGlobalLayoutListener for scrolling the tab scroll view
 * */
class OnLayoutScrollListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final int index;

	final TabView tabView;
	
	OnLayoutScrollListener(TabView owner, int index) {
		this.tabView = owner; this.index = index;
	}
	
	@Override
	public void onGlobalLayout() {

		// The last tab scrolls fully right, an index above 4 steps right, and any other steps
		// left; index 2 of 8 tabs steps left.
		if(index + 1 == tabView.tabItems.size()) {
			tabView.scrollView.scrollTo(tabView.scrollView.getWidth(), 0);
		} else if(index > 4) {
			tabView.scrollView.arrowScroll(View.FOCUS_RIGHT);
		} else {
			tabView.scrollView.arrowScroll(View.FOCUS_LEFT);
		}
		
		// Removing the listener stops later layout passes from scrolling again.
		tabView.scrollView.getViewTreeObserver().removeOnGlobalLayoutListener(this);

	}
}
