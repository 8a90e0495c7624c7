/*
 * Pager adapter over a list of ready-made Views: a page adds its view to the container when shown
 * and removes it when destroyed, and the view itself is returned as the page key so
 * isViewFromObject compares by identity.
 */
package com.belrefen.common.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class ViewPagerAdapter extends PagerAdapter {

	public ArrayList views;

	public ViewPagerAdapter(ArrayList views) {
		super();
		this.views = views;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public int getCount() {
		return views.size();
	}
}
