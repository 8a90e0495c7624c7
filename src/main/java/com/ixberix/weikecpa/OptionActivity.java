/*
 * Host screen for secondary pages. start puts a short key under "KEY" and launches the activity,
 * and createFragment maps a key to the page fragment to show.
 */
package com.ixberix.weikecpa;

import android.content.Context;
import android.content.Intent;
import android.support.v4.app.Fragment;

import com.belrefen.ui.InfoFragment;
import com.belrefen.ui.UpdateFragment;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.FragmentHostActivity;
import com.belrefen.home.screen.NewsDetailFragment;
import com.belrefen.home.screen.SubjectGridFragment;
import com.belrefen.home.screen.WebViewFragment;
import com.belrefen.setting.page.ContactInfoFragment;
import com.belrefen.setting.page.FeedbackFragment;
import com.belrefen.setting.page.SettingFragment;

public class OptionActivity extends FragmentHostActivity {

	/**
	 * The key is stored as a short extra, so it must be read back with a short getter.
	 */
	public static final void start(Context context, short key) {
		Intent intent = new Intent();
		intent.putExtra("KEY", key);
		intent.setClass(context, OptionActivity.class);
		context.startActivity(intent);
	}

	@Override
	protected Fragment createFragment(short key) {
		BaseFragment fragment = null;
		// Keys 2992 to 2999 each select one fragment, from the info page to the update page; any
		// other key returns null.
		switch (key) {
		case 2992:
			fragment = new InfoFragment();
			break;

		case 2993:
			fragment = new SettingFragment();
			break;

		case 2994:
			fragment = new ContactInfoFragment();
			break;

		case 2995:
			fragment = new FeedbackFragment();
			break;

		case 2996:
			fragment = new SubjectGridFragment();
			break;

		case 2997:
			fragment = new NewsDetailFragment();
			break;

		case 2998:
			fragment = new WebViewFragment();
			break;

		case 2999:
			fragment = new UpdateFragment();
			break;
		}

		return fragment;
	}
}
