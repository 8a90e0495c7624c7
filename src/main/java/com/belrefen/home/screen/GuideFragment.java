/*
 * Runs the intro pager. initData builds one image page per drawable in pageImages, wires the login
 * and skip buttons, and hands itself to a GuidePagerAdapter. That adapter reads pageViews, the two
 * text views, dotsLayout and the id arrays directly, so those fields must be set before the first
 * page change. On each resume with a logged-in user, the listener gets state 0 and the activity
 * finishes. Both buttons store 1 under "updateMessage"; login then opens AccountActivity, and skip
 * reports state 240.
 */
package com.belrefen.home.screen;

import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.storage.PrefUtil;
import com.belrefen.util.ui.callback.StateCallback;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.R;

import java.util.ArrayList;
import java.util.List;

public class GuideFragment extends BaseFragment implements OnClickListener {
	private ViewPager viewPager;
	List pageViews = new ArrayList();
	TextView titleText, descText;
	LinearLayout dotsLayout;
	private Button loginButton, skipButton;

	/**
	 * These three arrays are read by the same index, so pageImages, titleIds and descIds must keep
	 * equal lengths and matching order.
	 */
	private int[] pageImages = new int[] { R.drawable.guide1, R.drawable.guide2, R.drawable.guide3 };
	int[] titleIds = new int[] { R.string.title_guide_one, R.string.title_guide_two, R.string.title_guide_three };
	int[] descIds = new int[] { R.string.desc_guide_one, R.string.desc_guide_two, R.string.desc_guide_three };
	private StateCallback listener;

	public GuideFragment() {
		super();

	}

	public GuideFragment(StateCallback listener) {
		super();
		this.listener = listener;
	}

	@Override
	public void initData() {

		viewPager = (ViewPager) contentView.findViewById(R.id.guide_viewpager);

		for (int i = 0; i < pageImages.length; i++) {

			final View view = LayoutInflater.from(getActivity()).inflate(
					R.layout.guide_pager_image, null);
			((ImageView) view.findViewById(R.id.img_guide))
					.setImageResource(pageImages[i]);
			pageViews.add(view);
		}

		titleText = (TextView) contentView.findViewById(R.id.tv_title);
		descText = (TextView) contentView.findViewById(R.id.tv_desc);
		dotsLayout = (LinearLayout) contentView.findViewById(R.id.ll_dots);

		loginButton = (Button) contentView.findViewById(R.id.btn_login);
		loginButton.setOnClickListener(this);

		skipButton = (Button) contentView.findViewById(R.id.btn_skip);
		skipButton.setOnClickListener(this);

		GuidePagerAdapter adapter = new GuidePagerAdapter(this);
		viewPager.setAdapter(adapter);

		// The same adapter also listens for page changes, which updates the texts and dots.
		viewPager.addOnPageChangeListener(adapter);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_guide;
	}

	@Override
	public void onPageResumed() {
		super.onPageResumed();

		// This is checked on every resume, so the guide closes whenever it becomes visible again
		// with a logged-in user.
		if (UserInfo.getInstance().isLoggedIn()) {

			if (listener != null) {
				listener.onStateChanged((short) 0);
			}

			finishActivity();
		}

		// This re-enables the button that onClick disabled, so login can be tried again after
		// coming back to this page.
		if (loginButton != null) {

			loginButton.setEnabled(true);
		}

	}

	@Override
	public void release() {
		super.release();
		listener = null;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_login:

			// The button stays disabled until the next resume, so a repeated tap cannot start
			// AccountActivity twice.
			loginButton.setEnabled(false);

			PrefUtil.putInt(getActivity(), "updateMessage", 1);

			AccountActivity.start(getActivity(), (short) 1);

			break;

		case R.id.btn_skip:
			PrefUtil.putInt(getActivity(), "updateMessage", 1);
			if (listener != null) {
				listener.onStateChanged((short) 240);
			}

			break;
		}
	}

}
