/*
 * Shows the app version from DensityUtils.versionName and, 1.5 seconds after initData, reports
 * state 0 to the callback given in the constructor.
 */
package com.belrefen.home.screen;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.util.ui.callback.StateCallback;
import com.ixberix.weikecpa.R;

@SuppressLint("ValidFragment")
public class VersionFragment extends BaseFragment implements Runnable {
	private StateCallback callback2;

	public VersionFragment(StateCallback helper) {
		super();
		callback2 = helper;
	}

	@Override
	public void initData() {
		super.initData();
		TextView versionTextView = (TextView) contentView
				.findViewById(R.id.tv_version);
		versionTextView.setText("Version " + DensityUtils.versionName);
		// The task is posted on the content view, so run executes on the UI thread.
		contentView.postDelayed(this, 1500);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_version;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	public final void run() {
		callback2.onStateChanged((short) 0);
		// The reference is cleared after reporting, so the fragment no longer keeps the callback
		// alive.
		callback2 = null;
	}
}
