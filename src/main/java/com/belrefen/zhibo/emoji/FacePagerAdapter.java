package com.belrefen.zhibo.emoji;

import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ar;
import android.view.View;

import java.util.List;

public class FacePagerAdapter extends ar {

	public FacePagerAdapter(List views) {
		this.views = views;
	}

	private List views;

	@Override
	public int b() {
		if (views != null)
			return views.size();

		return 0;
	}

	@Override
	public void a(View view) {

	}

	@Override
	public Object a(View view, int position) {
		((ViewPager) view).addView((View) views.get(position), 0);
		return views.get(position);
	}

	@Override
	public void a(View view, int position, Object object) {
		((ViewPager) view).removeView((View) views.get(position));
	}

	@Override
	public void b(View view) {

	}

	@Override
	public boolean a(View view, Object object) {
		return view == object;
	}

	@Override
	public void a(Parcelable state, ClassLoader loader) {

	}

	@Override
	public Parcelable a() {
		return null;
	}
}
