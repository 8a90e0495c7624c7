/*
 * Turns a clicked view id into navigation: the caller stores the id with setItemId, then
 * dispatchClick switches on it and starts the matching screen with a short mode code. Entries that
 * need an account first check the shared UserInfo singleton. When nobody is logged in, they open
 * the login screen instead (AccountActivity with code 1). The subject and report entries also copy
 * the current subject from RequestBuilder into the user and persist it through UserPrefs before
 * opening TikuActivity.
 */
package com.belrefen.menu;

import android.app.Activity;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.storage.UserPrefs;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.DownloadManagerActivity;
import com.ixberix.weikecpa.OptionActivity;
import com.ixberix.weikecpa.R;
import com.ixberix.weikecpa.TikuActivity;
import com.ixberix.weikecpa.ZhiboActivity;

import java.util.Map;

public class ItemClickHandler {
	private int itemId;
	@SuppressWarnings("unused")
	private Map cache;

	public int getItemId() {
		return itemId;
	}

	public void setItemId(int itemId) {
		this.itemId = itemId;
	}

	/**
	 * Ids with no case fall through to default and do nothing, and that includes the initial zero
	 * when setItemId was never called.
	 */
	public final void dispatchClick(Activity activity) {
		switch (this.getItemId()) {
		case R.id.gen_login_tv:
			AccountActivity.start(activity, (short) 1);
			break;
		case R.id.gen_register_tv:
			AccountActivity.start(activity, (short) 2);
			break;
		case R.id.gen_profile_concat_tv:
			AccountActivity.start(activity, (short) 8);
			break;
		case R.id.gen_personprofile_my_subject_tv: {
			// The subject id goes into the vipLevel field, which UserPrefs.saveUser writes under
			// the "subjectId" key, so the choice survives a restart. Saving before
			// TikuActivity.start means the stored copy already holds the new subject when that
			// screen opens.
			if (UserInfo.getInstance().isLoggedIn()) {
				UserInfo.getInstance().setVipLevel(RequestBuilder.getInstance(activity).getSubjectId());
				String name = RequestBuilder.getInstance(activity).getSubjectName();
				UserInfo.getInstance().setLevelName(name);
				UserPrefs.saveUser(activity, UserInfo.getInstance());
				TikuActivity.start(activity, (short) 151);
			} else {
				AccountActivity.start(activity, (short) 1);
			}
			break;
		}
		case R.id.gen_personprofile_zhibo_tv: {
			if (UserInfo.getInstance().isLoggedIn()) {
				ZhiboActivity.start(activity, (short) 1);
			} else {
				AccountActivity.start(activity, (short) 1);
			}
			break;
		}
		// Download management opens without a login check, unlike the entries around it.
		case R.id.gen_personprofile_my_subject_tv_download:
			DownloadManagerActivity.start(activity, (short) 1);
			break;
		case R.id.gen_personprofile_my_subject_tv_report: {
			if (UserInfo.getInstance().isLoggedIn()) {
				UserInfo.getInstance().setVipLevel(RequestBuilder.getInstance(activity).getSubjectId());
				String name = RequestBuilder.getInstance(activity).getSubjectName();
				UserInfo.getInstance().setLevelName(name);
				UserPrefs.saveUser(activity, UserInfo.getInstance());
				TikuActivity.start(activity, (short) 152);
			} else {
				AccountActivity.start(activity, (short) 1);
			}
			// This call sits outside the if, so the "seeReport" string is passed to
			// com.umeng.a.b.a on both the logged-in path and the login-redirect path.
			com.umeng.a.b.a(activity, "seeReport");
			break;
		}
		case R.id.gen_personprofile_my_subject_tv_time:
			OptionActivity.start(activity, (short) 2992);
			com.umeng.a.b.a(activity, "seeTime");
			break;
		case R.id.gen_person_action_seting:
			OptionActivity.start(activity, (short) 2993);
			break;
		case R.id.gen_person_action_feedback:
			OptionActivity.start(activity, (short) 2995);
			break;
		default:
			break;
		}
	}

	public void reset() {
		if (null != cache) {
			cache = null;
		}
	}

}
