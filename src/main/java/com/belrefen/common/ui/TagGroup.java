/*
 * Lays tags out in wrapping rows. setTags rebuilds the child TextViews and onMeasure walks them to
 * find the height. onLayout repeats the same walk to place them, so both walks must wrap by the
 * same rule or tags would land outside the measured area.
 */
package com.belrefen.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.common.util.CommonUtils;

/**
 * 标签组: lays its tags out left to right and wraps to a new line when a row is full.
 */
public class TagGroup extends ViewGroup implements View.OnClickListener {

	private final int spacing;
	private TagClickListener listener;

	public TagGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
		// 8 dp in pixels. It serves as the gap between tags and between rows, and as the tags'
		// padding.
		spacing = CommonUtils.dpToPx(context, 8);
	}

	public void setOnTagClickListener(TagClickListener l) {
		listener = l;
	}

	/** Replaces all tags; each tag's index in the array is stored as its view tag. */
	public void setTags(String[] tags) {
		// tags must not be null; an empty array leaves the group empty.
		removeAllViews();
		for (int i = 0; i < tags.length; i++) {
			TextView tv = new TextView(getContext());
			tv.setText(tags[i]);
			tv.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13);
			tv.setPadding(spacing, spacing / 2, spacing, spacing / 2);
			tv.setBackgroundColor(0xFFEEEEEE);
			tv.setTag(i);
			tv.setOnClickListener(this);
			addView(tv);
		}
	}

	@Override
	public void onClick(View v) {
		if (listener != null) {
			listener.onTagClick((Integer) v.getTag(), ((TextView) v).getText().toString());
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int width = MeasureSpec.getSize(widthMeasureSpec);
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.AT_MOST),
					MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
			// Wraps only when the tag overflows and the row already holds a tag, so a tag wider
			// than the row gets a line of its own instead of leaving an empty row. For example,
			// with width 300, no padding, spacing 16 and tags 120 wide, x goes 0, 136, 272. The
			// third tag then wraps because 272 + 120 > 300.
			if (x + child.getMeasuredWidth() > width - getPaddingRight() && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			x += child.getMeasuredWidth() + spacing;
			lineHeight = Math.max(lineHeight, child.getMeasuredHeight());
		}
		// The last row's height is added here because the loop only adds a row's height when it
		// wraps.
		setMeasuredDimension(width, resolveSize(y + lineHeight + getPaddingBottom(), heightMeasureSpec));
	}

	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		int width = r - l;
		int x = getPaddingLeft(), y = getPaddingTop(), lineHeight = 0;
		for (int i = 0; i < getChildCount(); i++) {
			View child = getChildAt(i);
			int w = child.getMeasuredWidth(), h = child.getMeasuredHeight();
			if (x + w > width - getPaddingRight() && x > getPaddingLeft()) {
				x = getPaddingLeft();
				y += lineHeight + spacing;
				lineHeight = 0;
			}
			child.layout(x, y, x + w, y + h);
			x += w + spacing;
			lineHeight = Math.max(lineHeight, h);
		}
	}
}
