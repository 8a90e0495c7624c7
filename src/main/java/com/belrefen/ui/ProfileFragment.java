/*
 * Builds the profile page: a logged-in header with avatar and nickname, a logged-out header with
 * login and register links, and a set of menu entries. initData wires every clickable view to this
 * fragment. onPageResumed shows one header or the other, based on the UserInfo singleton, each
 * time the page comes back. Menu and header clicks are handed to a fresh ItemClickHandler, which
 * starts the target screen. A tap on the avatar opens the inherited photo picker popup, and the
 * upload result arrives in onResult with id 17.
 */
package com.belrefen.ui;

import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrefen.account.data.UserInfo;
import com.belrefen.account.ui.PhotoPickerBase;
import com.belrefen.common.util.Logger;
import com.belrefen.common.util.ToastHelper;
import com.belrefen.menu.ItemClickHandler;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.view.RoundImageView;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

public class ProfileFragment extends PhotoPickerBase implements View.OnClickListener,
		ResultListener {
	/**
	 * Replaced on every menu click and cleared by release, so only the latest handler is kept.
	 */
	private ItemClickHandler menuHandler;

	private RelativeLayout loggedInLayout;
	private RoundImageView avatarView;
	private TextView nicknameView;
	private ImageView editView;

	private LinearLayout loggedOutLayout;
	private TextView loginView;
	private TextView registerView;

	private TextView optionView;
	/**
	 * menuIds, menuIcons and menuTexts are parallel arrays read by the same index in initData, so
	 * they must keep the same length and order. A shorter icon or text array throws an
	 * ArrayIndexOutOfBoundsException. Each id also needs a case in ItemClickHandler.dispatchClick,
	 * or its click does nothing.
	 */
	private static final int[] menuIds = { R.id.gen_personprofile_zhibo_tv,
			R.id.gen_personprofile_my_subject_tv,
			R.id.gen_personprofile_my_subject_tv_download,
			R.id.gen_personprofile_my_subject_tv_report,
			R.id.gen_personprofile_my_subject_tv_time,
			R.id.gen_person_action_feedback };
	private static final int[] menuIcons = { R.drawable.ic_ceshizhanguanli,
			R.drawable.ic_zhibo_concat, R.drawable.ic_download,
			R.drawable.ic_zhajia, R.drawable.ic_examtime, R.drawable.ic_use };
	private static final int[] menuTexts = { R.string.gen_person_live,
			R.string.gen_vip_title_tw, R.string.gen_download_manager,
			R.string.gen_see_report, R.string.gen_examtimetitle,
			R.string.gen_help };

	/**
	 * Reloads the avatar only when AccountActivity.isPageThreeShown is set; otherwise the image
	 * loaded earlier stays.
	 */
	private void initPopupWindow() {
		if (AccountActivity.isPageThreeShown) {
			String url = UserInfo.getInstance().getAvatarUrl();
			Logger.log("toResume:  " + url);
			Glide.with(activity).load(url)
					.placeholder(R.drawable.ic_personicon).into(avatarView);
		}
	}

	@Override
	public void initData() {
		super.initData();
		this.setTitleHidden(true);

		// 已登录的布局
		loggedInLayout = (RelativeLayout) titleView.findViewById(R.id.profile_loggedin_layout);
		avatarView = (RoundImageView) titleView.findViewById(R.id.profile_loggedin_logoimg);
		String url = UserInfo.getInstance().getAvatarUrl();
		// The placeholder icon is shown until Glide has loaded the image into the view.
		Glide.with(activity).load(url)
				.placeholder(R.drawable.ic_personicon).into(avatarView);
		avatarView.setOnClickListener(this);

		nicknameView = (TextView) titleView.findViewById(R.id.profile_loggedin_nicetv);
		editView = (ImageView) titleView.findViewById(R.id.gen_profile_concat_tv);
		editView.setOnClickListener(this);

		// 未登录的布局
		loggedOutLayout = (LinearLayout) titleView.findViewById(R.id.profile_loggedout_layout);
		loginView = (TextView) titleView.findViewById(R.id.gen_login_tv);
		loginView.setOnClickListener(this);
		registerView = (TextView) titleView.findViewById(R.id.gen_register_tv);
		registerView.setOnClickListener(this);

		int i = 0;
		TextView menuView;
		for (int id : menuIds) {
			menuView = (TextView) titleView.findViewById(id);
			// Example: at i = 2 the view with id gen_personprofile_my_subject_tv_download gets the
			// ic_download icon and the gen_download_manager text.
			Drawable d = getResources().getDrawable(menuIcons[i]);
			// setCompoundDrawables uses the drawable's bounds as given, so they are set to its
			// minimum size first; without bounds the icon would have no size to draw at.
			d.setBounds(0, 0, d.getMinimumWidth(), d.getMinimumHeight());
			// Only the top slot is filled, so the icon sits above the text.
			menuView.setCompoundDrawables(null, d, null, null);
			menuView.setText(menuTexts[i]);
			menuView.setOnClickListener(this);
			i++;
		}

		optionView = (TextView) titleView.findViewById(R.id.gen_person_action_seting);
		optionView.setOnClickListener(this);
	}

	@Override
	public void onResult(short task_id) {

		switch (task_id) {
		case 17: // 修改头像
			CustDialogActivity.dismissInstance();
			// uploadTask comes from the base class; when it is null only the dialog is dismissed.
			if (null != uploadTask) {
				switch (uploadTask.status) {
				// Status 3 reloads the avatar from the url held in UserInfo and shows a toast.
				// Status 1 sends the user to the login screen with code 1. Any other status toasts
				// the task's own message.
				case 3:
					String url = UserInfo.getInstance().getAvatarUrl();
					Glide.with(activity).load(url)
							.placeholder(R.drawable.ic_personicon)
							.into(avatarView);

					Logger.log("修改成功头像路径==" + url);
					new ToastHelper(activity)
							.show(R.string.gen_mod_tv);
					break;
				case 1:
					AccountActivity.start(activity, (short) 1);
					break;
				default:
					new ToastHelper(activity).show(uploadTask.message);
					break;
				}
			}
			break;
		}

	}

	/** 获取布局页 */
	@Override
	protected final int getLayoutId() {
		return R.layout.home_page;
	}

	@Override
	public final void onPageResumed() {
		// Runs on every resume, so a login or logout done on another screen shows up when the user
		// returns here.
		if (!UserInfo.getInstance().isLoggedIn()) {
			loggedOutLayout.setVisibility(View.VISIBLE);
			loggedInLayout.setVisibility(View.GONE);
		} else {
			loggedOutLayout.setVisibility(View.GONE);
			loggedInLayout.setVisibility(View.VISIBLE);
			initPopupWindow();
			String nickname = UserInfo.getInstance().getNickname();
			nicknameView.setText(nickname);
		}
	}

	@Override
	public void release() {
		if (null != menuHandler)
			menuHandler.reset();
		menuHandler = null;
	}

	@Override
	public void onClick(View v) {
		// The avatar is the only view handled here directly. Every other registered view,
		// including login, register, edit, settings and the menu entries, goes through
		// ItemClickHandler by its id.
		if (v.getId() == R.id.profile_loggedin_logoimg) {
			// 弹出选择图片的小窗口
			popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
		} else {
			menuHandler = new ItemClickHandler();
			menuHandler.setItemId(v.getId());
			menuHandler.dispatchClick(activity);
		}
	}
}
