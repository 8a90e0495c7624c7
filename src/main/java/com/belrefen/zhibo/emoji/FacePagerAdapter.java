/*
 * Pages a fixed list of prebuilt views in a ViewPager. Each page object is the view itself, so
 * adding, removing and matching pages all use that same view. A null list gives zero pages, and no
 * state is saved or restored.
 */
package com.belrefen.zhibo.emoji;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.PagerAdapter;
import android.view.View;

import java.util.List;

public class FacePagerAdapter extends PagerAdapter {

	public FacePagerAdapter(List views) {
		this.views = views;
	}

	private List views;

	@Override
	public int getCount() {
		if (views != null)
			return views.size();

		return 0;
	}

	@Override
	public void startUpdate(View view) {

	}

	/**
	 * Inserts the page's view at child index 0 of the pager and returns that view as the page key.
	 */
	@Override
	public Object instantiateItem(View view, int position) {
		((ViewPager) view).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void destroyItem(View view, int position, Object object) {
		((ViewPager) view).removeView((View) views.get(position));
	}

	@Override
	public void finishUpdate(View view) {

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// Matches by identity, since instantiateItem returned the view itself.
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable saveState() {
		return null;
	}
}
