/*
 * Callback receiving a CustomViewPager and the position of a selected page.
 */
package com.belrefen.tiku.widget;

public interface PageSelectListener {

	void onPageSelected(CustomViewPager view, int position);
}
