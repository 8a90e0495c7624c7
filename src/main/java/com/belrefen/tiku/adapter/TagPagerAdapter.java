/*
 * Inflates a new tag page each time the pager asks for one and removes it in destroyItem, so no
 * views are kept between calls.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.QuestionTag;
import com.belrefen.tiku.view.TagItemView;

import java.util.List;

public class TagPagerAdapter extends PagerAdapter {

	private LayoutInflater inflater;

	private List tags;

	public TagPagerAdapter(Context context, List tags) {
		this.tags = tags;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int getCount() {
		return tags == null ? 0 : tags.size();
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		// Inflating with attachToRoot false and then calling addView puts the page in the
		// container exactly once before it is returned.
		TagItemView view = (TagItemView) inflater.inflate(
				R.layout.tk_item_tag, container, false);
		view.setData((QuestionTag) tags.get(pos), pos);
		container.addView(view);

		// The view is its own key, which matches the identity check in isViewFromObject.
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int pos, Object obj) {
		container.removeView((View) obj);

	}
}
