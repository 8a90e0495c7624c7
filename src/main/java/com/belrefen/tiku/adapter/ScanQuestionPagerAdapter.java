/*
 * Pages through questions for browsing, and keeps five page views that it reuses by position
 * modulo five. The first time a slot is used, a view is inflated, given the click callback and has
 * its child views bound once. Every call then sets that view's question and position. destroyItem
 * leaves pages attached, so instantiateItem detaches a reused view before adding it again.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.view.ScanQuestionItem;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.List;

public class ScanQuestionPagerAdapter extends PagerAdapter {

	private List questions;
	private LayoutInflater inflater;

	private IndexCallback uiListener;
	private View[] itemViews;

	public ScanQuestionPagerAdapter(Context context, List questions,
			IndexCallback uiListener) {
		inflater = LayoutInflater.from(context);
		itemViews = new View[5];

		this.questions = questions;
		this.uiListener = uiListener;
	}

	@Override
	public int getCount() {
		return questions == null ? 0 : questions.size();
	}

	public View createItemView(View v, ViewGroup container, int pos) {
		// The listener and bindViews are applied only to a new view. A reused view keeps the
		// listener set when it was created, which is the same object for every page.
		if (v == null) {
			v = inflater
					.inflate(R.layout.tk_item_scan_question, container, false);
			ScanQuestionItem newItem = (ScanQuestionItem) v;
			newItem.setUIEventListener(uiListener);
			newItem.bindViews();
		}

		ScanQuestionItem scanQuestionItem = (ScanQuestionItem) v;
		scanQuestionItem.setQuestion((Question) questions.get(pos), pos);

		return v;
	}

	@Override
	public boolean isViewFromObject(View v, Object obj) {
		return v == obj;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int pos) {
		// item views are recycled over five slots
		int slot = pos % 5;
		// For example, position 6 uses slot 1, the same view that position 1 used.
		itemViews[slot] = createItemView(itemViews[slot], container, pos);
		// Removing the view first prevents addView from throwing for a child that already has a
		// parent.
		if (itemViews[slot].getParent() != null) {
			container.removeView(itemViews[slot]);
		}
		container.addView(itemViews[slot]);

		return itemViews[slot];
	}

	/**
	 * Pages stay in the container, and instantiateItem handles detaching them.
	 */
	@Override
	public void destroyItem(ViewGroup container, int pos, Object obj) {
	}

}
