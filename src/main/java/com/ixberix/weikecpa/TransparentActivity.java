/*
 * Hosts three overlay screens picked by the short "KEY" extra (3520, 3521, 3522), with the opening
 * and closing animations turned off, and passes fragment states 103 and 7 on to TikuActivity with
 * the same key.
 */
package com.ixberix.weikecpa;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.FragmentHostActivity;
import com.belrefen.course.lesson.BuyLessonFragment;
import com.belrefen.home.screen.SplashFragment;
import com.belrefen.tiku.chapter.ReportRedoFragment;
import com.belrefen.util.ui.callback.StateCallback;

public class TransparentActivity extends FragmentHostActivity implements StateCallback {
	/**
	 * The context must be an Activity: it is cast to call overridePendingTransition, so any other
	 * Context throws ClassCastException after the activity has already been started.
	 */
	public static final void start(Context context, short flag) {
		Intent intent = new Intent();
		intent.putExtra("KEY", flag);
		intent.setClass(context, TransparentActivity.class);
		context.startActivity(intent);
		((Activity) context).overridePendingTransition(0, 0);
	}

	@Override
	public void onBackPressed() {
		super.onBackPressed();

		// Runs after super, so the closing transition is also cancelled.
		overridePendingTransition(0, 0);
	}

	@Override
	protected Fragment createFragment(short key) {
		BaseFragment fragment = null;
		switch (key) {
		case 3520:
			fragment = new BuyLessonFragment();
			break;
		case 3521:
			fragment = new ReportRedoFragment();
			break;
		case 3522:
			fragment = new SplashFragment();
			break;
		}
		return fragment;
	}

	@Override
	public void onStateChanged(short state) {
		switch (state) {
		case 103:
			TikuActivity.start(this, (short) 103);
			break;
		case 7:
			TikuActivity.start(this, (short) 7);
			break;
		}
	}
}
