package com.belrefen.common.adapter;

import android.annotation.SuppressLint;
import android.support.v4.view.ar;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

@SuppressLint("UseSparseArrays")
public class ViewPagerAdapter extends ar {

	public ArrayList views;

	public ViewPagerAdapter(ArrayList views) {
		super();
		this.views = views;
	}

	@Override
	public Object a(ViewGroup container, int position) {
		// The view itself is returned as the key, so the identity check below matches it back to
		// the same view.
		container.addView((View) views.get(position));
		return views.get(position);
	}

	@Override
	public void a(ViewGroup container, int position, Object object) {
		container.removeView((View) views.get(position));
	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public int b() {
		// The count is the size of views.
		return views.size();
	}
}
