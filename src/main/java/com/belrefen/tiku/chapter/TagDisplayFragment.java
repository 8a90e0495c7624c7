/*
 * Shows the tags of ExamSession.question in a pager with a row of dot indicators and the current
 * tag's name as the title. Callers open it through showTag, which stores the starting index in a
 * static field and dispatches 104 to the host. initData clamps that index, builds one dot per tag
 * and positions the pager. onPageSelected recolours the dots and updates the title as the user
 * swipes, and tapping the close button or the container finishes the page.
 */
package com.belrefen.tiku.chapter;

import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.TagPagerAdapter;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.model.QuestionTag;

import java.util.List;

/**
 * 题目标签展示界面
 * 
 */
public class TagDisplayFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener {

	private TagPagerAdapter tagAdapter;

	private ViewPager tagPager;

	private LinearLayout indicatorLayout;

	private TextView titleView;

	private Question tagSource;

	private List<QuestionTag> tags;

	/**
	 * Static, so showTag can set it before the fragment exists; initData and addIndicators read
	 * it.
	 */
	private static int currentTag;

	private ImageButton closeButton;

	/**
	 * 显示标签点
	 */
	private void addIndicators() {
		int len = tags.size();
		for (int i = 0; i < len; i++) {
			// The dot count equals the tag count, which onPageSelected relies on when it casts
			// child i to ImageView.
			ImageView iv = createDot(i == currentTag);
			// Dots are 8 dp wide with 4 dp margin on each side, so neighbouring dots sit 8 dp
			// apart.
			int dotSize = CommonUtils.dpToPx(activity, 8.0F);
			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dotSize, dotSize);
			lp.leftMargin = lp.rightMargin = CommonUtils.dpToPx(activity, 4.0F);
			indicatorLayout.addView(iv, lp);
		}
	}

	/**
	 * 根据是否为当前位置，创建指示点
	 */
	private ImageView createDot(boolean current) {
		ImageView iv = new ImageView(activity);
		GradientDrawable shape = new GradientDrawable();
		shape.setShape(GradientDrawable.OVAL);
		// The current dot gets the highlight colour and the others grey; onPageSelected uses the
		// same two colours.
		shape.setColor(current ? 0xFFF6B456 : 0xFFD8D8D8);
		iv.setImageDrawable(shape);
		return iv;
	}

	public final static void showTag(BaseFragment parent, int index) {
		currentTag = index;
		parent.dispatchResult((short) 104);
	}

	@Override
	public void initData() {
		tagSource = ExamSession.getInstance().question;
		if ( tagSource == null ) {
			return;
		}

		tags = tagSource.getTags();
		if ( tags == null || tags.size() == 0 ) {
			return;
		}

		// An out-of-range index falls back to the first tag, e.g. index 4 with 3 tags shows tag 0.
		if (currentTag < 0 || currentTag >= tags.size()) {
			currentTag = 0;
		}
		// show current content
		titleView = (TextView) contentView.findViewById(R.id.tk_tag_title);
		closeButton = (ImageButton) contentView.findViewById(R.id.tk_tag_close);
		closeButton.setOnClickListener(this);

		tagPager = (ViewPager) contentView.findViewById(R.id.tk_tag_pager);
		tagPager.addOnPageChangeListener(this);

		indicatorLayout = (LinearLayout) contentView.findViewById(R.id.tk_tag_indicator);

		// add click listener to close fragment
		contentView.findViewById(R.id.tk_tag_container).setOnClickListener(this);

		// add indicators
		addIndicators();

		tagAdapter = new TagPagerAdapter(activity, tags);
		tagPager.setAdapter(tagAdapter);
		// Passing false skips the scroll animation, so the page opens already at the chosen tag.
		tagPager.setCurrentItem(currentTag, false);

		// Set directly because setCurrentItem does not fire onPageSelected when the index is 0,
		// the pager's initial item.
		titleView.setText(tags.get(currentTag).getName());

	}

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_tag_display;
	}

	@Override
	public void onClick(View v) {

		int id = v.getId();
		if (id == R.id.tk_tag_close) {
			finishActivity();
		} else if (id == R.id.tk_tag_container) {
			finishActivity();
		}

	}

	@Override
	public void onPageSelected(int index) {

		int len = tags.size();

		for (int i = 0; i < len; i++) {
			ImageView v = (ImageView) indicatorLayout.getChildAt(i);
			GradientDrawable shape = (GradientDrawable) v.getDrawable();
			// Recolours the existing drawables in place instead of building new dots.
			shape.setColor(i == index ? 0xFFF6B456 : 0xFFD8D8D8);
		}

		// set tag content
		titleView.setText(tags.get(index).getName());
	}

	@Override
	public void onPageScrolled(int i, float v, int i1) {

	}

	@Override
	public void onPageScrollStateChanged(int i) {

	}
}
