/*
 * Shows one question page per list entry in a view pager, and keeps at most five page views that
 * it reuses by position. instantiateItem picks a slot from the position and calls createItemView.
 * That method inflates and initialises a view only when the slot is empty, then on every call
 * applies the listener and flags and binds the question with its index and total. destroyItem
 * leaves pages attached, so instantiateItem detaches a reused view before adding it again.
 * setPrimaryItem records the page the pager reports as current.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.view.DoQuestionItemView;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.List;

public class DoQuestionPagerAdapter extends PagerAdapter {

	private List questions;
	private int questionCount;
	private LayoutInflater inflater;

	/**
	 * Passed to each page on every bind. The constructor always assigns it, so the initial true is
	 * never read.
	 */
	private boolean canShowAnswer = true;

	private IndexCallback uiListener;

	private boolean isChild;

	private View currentView;
	/**
	 * Holds five reusable page views, indexed by position modulo five. An entry stays null until
	 * its slot is used for the first time.
	 */
	private View[] itemViews;

	public DoQuestionPagerAdapter(Context context, List questions,
			IndexCallback uiListener, boolean canShowAnswer, boolean isChild) {
		inflater = LayoutInflater.from(context);
		itemViews = new View[5];

		this.questions = questions;
		// Taken once here and passed to every bind. Unlike getCount(), which reads the size on each call,
		// it doesn't follow later changes to the list.
		this.questionCount = questions == null ? 0 : questions.size();
		this.uiListener = uiListener;
		this.canShowAnswer = canShowAnswer;

		this.isChild = isChild;
	}

	@Override
	public void destroyItem(ViewGroup container, int pos, Object object) {

	}

	@Override
	public int getCount() {
		return questions == null ? 0 : questions.size();
	}

	/**
	 * initViews runs only on a freshly inflated view. The listener, flags and question are set on
	 * every call, so a reused view is fully rebound. The layout root must be a DoQuestionItemView
	 * or the cast throws.
	 */
	public View createItemView(View v, ViewGroup container, int pos) {
		if (v == null) {
			v = inflater
					.inflate(R.layout.tk_item_do_question, container, false);
			((DoQuestionItemView) v).initViews();
		}

		DoQuestionItemView doQuestionItem = (DoQuestionItemView) v;
		doQuestionItem.setUIEventListener(uiListener);
		doQuestionItem.setCanShowAnswer(canShowAnswer);
		doQuestionItem.setIsChild(isChild);
		doQuestionItem.bindQuestion((Question) questions.get(pos), pos,
				questionCount);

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
		// For example, positions 2 and 7 both map to slot 2, so instantiating position 7 rebinds
		// the view that showed position 2.
		itemViews[slot] = createItemView(itemViews[slot], container, pos);
		// A view that is still attached must be removed first, because Android's addView throws
		// IllegalStateException for a child that already has a parent.
		if (itemViews[slot].getParent() != null) {
			container.removeView(itemViews[slot]);
		}
		container.addView(itemViews[slot]);

		// The view itself is the page key, which matches the identity check in isViewFromObject.
		return itemViews[slot];
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int pos, Object object) {
		// The object is the view returned by instantiateItem, so the cast holds.
		currentView = (View) object;
	}
}
