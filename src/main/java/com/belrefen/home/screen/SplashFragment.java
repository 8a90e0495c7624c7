/*
 * Shows the stored subject name as a title, then closes its activity either two seconds later or
 * when the skip area is tapped. Both cases use no transition animation.
 */
package com.belrefen.home.screen;

import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.RequestBuilder;
import com.ixberix.weikecpa.R;

public class SplashFragment extends BaseFragment implements Runnable {
	private RelativeLayout skipLayout;
	private TextView titleText;

	@Override
	public void initData() {
		super.initData();
		
		titleText = (TextView) contentView.findViewById(R.id.title);
		String name = RequestBuilder.getInstance(activity).getSubjectName();
		titleText.setText(name); 
		
		
		skipLayout = (RelativeLayout) contentView
				.findViewById(R.id.tv_skip_ad);
		// The fragment itself is posted as the delayed task; run repeats the tap handler's steps,
		// so both exits behave the same way.
		skipLayout.postDelayed(this, 2000);
		skipLayout.setOnClickListener(this);

	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_splash;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tv_skip_ad:
			finishActivity();
			if (activity != null) {
				activity.overridePendingTransition(0, 0);
			}
			break;
		}
	}

	@Override
	public void run() {
		finishActivity();
		if (activity != null) {
			activity.overridePendingTransition(0, 0);
		}
	}

}
