/*
 * ViewPager that reports overscroll swipes at either end. On the first page a rightward swipe of
 * more than 50 px reports 1, and on the last page a leftward one reports 2, but only when the base
 * pager's interception had claimed the gesture.
 */
package com.belrefen.tiku.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;

public class CustomViewPager extends ViewPager {
	private boolean intercepted = false;
	private PageSelectListener edgeListener;
	private float downX;

	public CustomViewPager(Context context) {
		super(context);
	}

	public CustomViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (getAdapter() != null) {
			// With a single page both ends match, but the first-page branch wins.
			final int idx = getCurrentItem(), count = getAdapter().getCount();
			if (idx == 0) {
				switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					break;
				case MotionEvent.ACTION_UP:
					float x = ev.getX();
					if (intercepted && x > downX + 50
							&& edgeListener != null) {
						edgeListener.onPageSelected(this, 1);
					}
					break;
				}
			} else if (idx >= count - 1) {
				switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downX = ev.getX();
					break;
				case MotionEvent.ACTION_UP:
					float x = ev.getX();
					if (intercepted && x < downX - 50
							&& edgeListener != null) {
						edgeListener.onPageSelected(this, 2);
					}
					break;
				}
			}
		}
		return super.dispatchTouchEvent(ev);
	}

	@Override
	public boolean onInterceptTouchEvent(MotionEvent ev) {
		// Remembers whether the base pager intercepted, which the release check in
		// dispatchTouchEvent reads.
		return intercepted = super.onInterceptTouchEvent(ev);
	}

	public void setOnEdgeTouchListener(PageSelectListener listener) {
		this.edgeListener = listener;
	}
}
