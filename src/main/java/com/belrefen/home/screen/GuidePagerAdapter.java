package com.belrefen.home.screen;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ixberix.weikecpa.R;

/**
 * Serves a GuideFragment's page views to its ViewPager and updates the fragment's title,
 * description and dots when a page is selected. It keeps no list of its own, so getCount and every
 * page lookup go through owner.pageViews.
 */
class GuidePagerAdapter extends PagerAdapter implements
		ViewPager.OnPageChangeListener {
	final  GuideFragment owner;

	GuidePagerAdapter(GuideFragment owner) {
		super();
		this.owner = owner;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		((ViewPager) container).removeView((View) this.owner.pageViews
				.get(position));
	}

	@Override
	public int getCount() {
		return this.owner.pageViews.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the view itself as the page key, so an identity comparison is
		// enough here.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container)
				.addView((View) this.owner.pageViews.get(position));
		return this.owner.pageViews.get(position);
	}

	@Override
	public void onPageScrolled(int position, float offset,
			int offsetPixels) {

	}

	// Shows the texts of the selected page and highlights its dot
	@Override
	public void onPageSelected(int index) {

		// Texts change only when a dot exists at the selected index, so dotsLayout needs one child
		// per page. Every child must be an ImageView, or the cast fails.
		for (int i = 0; i < this.owner.dotsLayout.getChildCount(); i++) {
			ImageView imageView = (ImageView) this.owner.dotsLayout
					.getChildAt(i);
			if (index == i) {
				this.owner.titleText.setText(this.owner.titleIds[i]);
				this.owner.descText.setText(this.owner.descIds[i]);

				imageView.setImageResource(R.drawable.dot_on);
			} else {

				imageView.setImageResource(R.drawable.dot_off);
			}
		}

	}

	@Override
	public void onPageScrollStateChanged(int value) {

	}

}
