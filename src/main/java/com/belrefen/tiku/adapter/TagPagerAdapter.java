package com.belrefen.tiku.adapter;

import android.content.Context;
import android.support.v4.view.ar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.QuestionTag;
import com.belrefen.tiku.view.TagItemView;

import java.util.List;

/**
 * Pager adapter for question tags. Each page is inflated fresh, with no reuse.
 */
public class TagPagerAdapter extends ar {

	private LayoutInflater inflater;

	private List tags;

	public TagPagerAdapter(Context context, List tags) {
		this.tags = tags;
		inflater = LayoutInflater.from(context);
	}

	@Override
	public int b() {
		return tags == null ? 0 : tags.size();
	}

	@Override
	public boolean a(View v, Object obj) {
		return v == obj;
	}

	@Override
	public Object a(ViewGroup container, int pos) {
		// Every call builds a new view, so each instantiation costs one inflate.
		TagItemView view = (TagItemView) inflater.inflate(
				R.layout.tk_item_tag, container, false);
		view.setData((QuestionTag) tags.get(pos), pos);
		container.addView(view);

		return view;
	}

	@Override
	public void a(ViewGroup container, int pos, Object obj) {

	}
}
