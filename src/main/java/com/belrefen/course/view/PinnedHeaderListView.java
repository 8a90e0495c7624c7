/*
 * Draws a separate header view on top of the list's rows as a floating section title.
 * setPinnedHeaderView stores the view and requests layout. onMeasure then sizes the header, and
 * onLayout places it at the top and calls updatePinnedHeader with the first visible position. That
 * method asks the adapter, which must be a SectionHeaderProvider, for the header type. It then
 * binds the view, moves it and sets headerVisible, and dispatchDraw paints the header after the
 * rows.
 */
package com.belrefen.course.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.belrefen.course.cache.SectionHeaderProvider;

/**
 * A ListView that draws a section title over its top rows. The adapter, as a SectionHeaderProvider,
 * gives the header type of the first visible row: 0 hides the title, 1 pins it at the top, and 2
 * (the last row of a section) lets the next section push it up.
 */
public class PinnedHeaderListView extends ListView {

	private View headerView;
	/**
	 * Set only by updatePinnedHeader and cleared by clearPinnedHeaderView; dispatchDraw draws the
	 * header only while it is true.
	 */
	private boolean headerVisible;
	/**
	 * Header size from the last onMeasure, used by every layout call on the header, so both stay 0
	 * until a measure pass has run.
	 */
	private int headerWidth;
	private int headerHeight;

	public PinnedHeaderListView(Context context) {
		super(context);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public PinnedHeaderListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	/** 设置悬停标题 */
	public void setPinnedHeaderView(View view) {
		headerView = view;
		requestLayout();
	}

	/** 移除悬停标题 */
	public void clearPinnedHeaderView() {
		headerView = null;
		headerVisible = false;
		invalidate();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (headerView != null) {
			// The header is never added as a child, so it is measured here by hand against the
			// list's own specs.
			measureChild(headerView, widthMeasureSpec, heightMeasureSpec);
			headerWidth = headerView.getMeasuredWidth();
			headerHeight = headerView.getMeasuredHeight();
		}
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if (headerView != null) {
			headerView.layout(0, 0, headerWidth, headerHeight);
			updatePinnedHeader(getFirstVisiblePosition());
		}
	}

	/**
	 * Binds and places the title for the given first visible position.
	 */
	public void updatePinnedHeader(int position) {
		ListAdapter adapter = getAdapter();
		if (headerView == null || !(adapter instanceof SectionHeaderProvider)) {
			return;
		}
		SectionHeaderProvider provider = (SectionHeaderProvider) adapter;
		int type = provider.getHeaderType(position);
		switch (type) {
		case 1:
			provider.bindHeader(headerView, position, type);
			// The header is laid out again only when it has moved off the top, which happens after
			// a type 2 push.
			if (headerView.getTop() != 0) {
				headerView.layout(0, 0, headerWidth, headerHeight);
			}
			headerVisible = true;
			break;
		case 2:
			// The first row is the last of its section: the title moves up with that row's bottom.
			View first = getChildAt(0);
			int y = 0;
			if (first != null && first.getBottom() < headerHeight) {
				// Example: with a header 60 high and the first row's bottom at 40, y is -20, so
				// the header's lower 40 pixels show and end at that row's bottom.
				y = first.getBottom() - headerHeight;
			}
			provider.bindHeader(headerView, position, type);
			if (headerView.getTop() != y) {
				headerView.layout(0, y, headerWidth, headerHeight + y);
			}
			headerVisible = true;
			break;
		default:
			headerVisible = false;
			break;
		}
		invalidate();
	}

	@Override
	protected void dispatchDraw(Canvas canvas) {
		// The rows are drawn first, so the header is painted over them.
		super.dispatchDraw(canvas);
		if (headerVisible && headerView != null) {
			canvas.save();
			// draw() paints at the view's own origin, so the canvas is shifted to the top that
			// layout set; save and restore keep the shift from leaking into later drawing.
			canvas.translate(0, headerView.getTop());
			headerView.draw(canvas);
			canvas.restore();
		}
	}
}
