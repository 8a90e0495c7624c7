/*
 * Handles phone-and-password login on top of ThirdPartyLoginBase, which receives each click and
 * each result before this class does. initData prefills the account field from the stored phone
 * and wires the editors, whose events drive the login button through updateLoginState. A valid
 * click on the login button starts a LoginRequest tagged 1. onResult then saves the returned user,
 * clears and re-uploads course sync data and closes the screen, or shows the error. The password
 * container's background follows the password editor's focus.
 */
package com.belrefen.account.ui;

import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

import cn.sharesdk.framework.ShareSDK;

import com.belrefen.account.data.UserInfo;
import com.belrefen.account.LoginRequest;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.storage.UserPrefs;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.view.ErasableEditor;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

public class LoginFragment extends ThirdPartyLoginBase implements
		View.OnClickListener, View.OnFocusChangeListener, ResultListener,
		CellClickListener {
	private ErasableEditor accountEditor;
	private LinearLayout passwordContainer;
	private ErasableEditor passwordEditor;
	private Button btnLogin;
	/**
	 * Latest login request; onResult reads its status and user, and skips tag 1 when no login was
	 * started here.
	 */
	private LoginRequest loginTask2;

	/**
	 * 根据输入状态设置登录按钮（3：有内容，4：已清空）
	 */
	private void updateLoginState(int state, EditText text) {
		// State 3 enables the button only when the other field is non-blank, state 4 always
		// disables it, and other states change nothing.
		switch (state) {
		case 3:
			if (text != null && text.getText() != null
					&& !text.getText().toString().trim().equals("")) {
				btnLogin.setEnabled(true);
				btnLogin.setBackgroundResource(R.drawable.btn_selector);
			} else {
				btnLogin.setEnabled(false);
				btnLogin.setBackgroundResource(R.drawable.btn_disable);
			}
			break;
		case 4:
			btnLogin.setEnabled(false);
			btnLogin.setBackgroundResource(R.drawable.btn_disable);
			break;
		default:
			break;
		}
	}

	@Override
	public void initData() {
		super.initData();
		// handler is inherited from the base class and is built here with this fragment as its
		// callback.
		this.handler = new Handler(this);
		ShareSDK.initSDK(getActivity());
		setTitle(R.string.account_login);
		createTextButton(R.string.account_to_register).setOnClickListener(this);
		titleView.findViewById(R.id.forget_password).setOnClickListener(this);
		btnLogin = (Button) titleView.findViewById(R.id.login_btn);
		btnLogin.setOnClickListener(this);
		btnLogin.setEnabled(false);
		btnLogin.setBackgroundResource(R.drawable.btn_disable);
		accountEditor = (ErasableEditor) titleView
				.findViewById(R.id.account_edittor);
		accountEditor.setEventListener(this);

		// Fill in the phone number and display
		String phone = UserPrefs.getPhone(activity);
		// A stored phone is put in the field with the cursor placed after its last character.
		if (!CommonUtils.isEmpty(phone)) {
			accountEditor.setText(phone);
			accountEditor.setSelection(phone.length());
		}

		passwordEditor = (ErasableEditor) titleView
				.findViewById(R.id.password_edittor);
		passwordEditor.setEventListener(this);
		passwordEditor.setOnFocusChangeListener(this);
		passwordContainer = (LinearLayout) titleView
				.findViewById(R.id.password_container);

	}

	@Override
	public void onCellClick(View v, int state) {
		if (v.getId() == R.id.account_edittor) {
			updateLoginState(state, passwordEditor);
		} else if (v.getId() == R.id.password_edittor) {
			updateLoginState(state, accountEditor);
		}

	}

	protected void login(String phone, String password) {
		CustDialogActivity.showById(getActivity(), R.string.account_logining);
		loginTask2 = new LoginRequest(this, (short) 1);
		loginTask2.setParams(activity, phone, password, CommonUtils.getDeviceId(activity));
		loginTask2.start();
	}

	@Override
	public void onResult(short why) {
		// The base class sees every result first; here tag 1 is the password login and any other
		// tag only dismisses the progress dialog.
		super.onResult(why);
		switch (why) {
		case 1:
			if (loginTask2 == null)
				break;
			switch (loginTask2.status) {
			case 1:
				CommonUtils.getToast(activity).show(loginTask2.message);
				AccountActivity.start(activity, (short) 1);
				UserInfo.getInstance().clear(activity);
				break;
			case 3:// 登录成功
				UserInfo user = loginTask2.getUser();

				if (user != null) {

					// Appends the current time in milliseconds as a query, e.g. "a.png" becomes
					// "a.png?<ms>", so each login saves a different avatar URL and a cache keyed
					// on the full URL fetches the image again.
					user.setAvatarUrl(user.getAvatarUrl() + "?"
							+ System.currentTimeMillis());
					UserInfo.getInstance().save(activity, user);
					showTip("登录成功");
					// The course sync store is cleared and then asked to upload unsynced items,
					// after the new user has been saved.
					CourseSyncStore.getInstance().clear();
					CourseSyncStore.getInstance().uploadUnsynced();
					finishActivity();
				} else {
					// A status-3 reply that carries no user counts as a failed login.
					showTip(R.string.toast_login_failed);
				}
				break;
			default:
				CustDialogActivity.dismissInstance();
				JsonStatusThread.showError(activity, loginTask2.status,
						loginTask2.message);
				break;
			}
			break;
		default:
			CustDialogActivity.dismissInstance();
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.account_login_content;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		// Both fields are read on every click, including clicks that do not log in.
		String account = accountEditor.getText().toString().trim();
		String password = passwordEditor.getText().toString().trim();
		CommonUtils.hideKeyboard(activity);
		if (v.getId() == R.id.gen_btn_topright) {
			AccountActivity.isPageOneShown = true;
			AccountActivity.start(activity, (short) 2);
			finishActivity();
		} else if (v.getId() == R.id.forget_password) {
			AccountActivity.start(activity, (short) 3);
		} else if (v.getId() == R.id.login_btn) {
			// Only emptiness is checked; no phone format or length check is made before the
			// request.
			if (CommonUtils.isEmpty(account) || CommonUtils.isEmpty(password)) {
				showTip(R.string.account_password_and_username_can_not_be_empty);
			} else {
				CommonUtils.logEvent(activity, "login");
				login(account, password);
			}
		} else if (v.getId() == R.id.btn_back) {
			CommonUtils.hideKeyboard(activity);
			finishActivity();
		}
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		// Only the password editor registers this listener, so gaining focus switches its
		// container to the top style and losing focus restores the bottom style.
		if (hasFocus) {
			if (v.getId() == R.id.password_edittor) {
				passwordContainer.setBackgroundResource(R.drawable.bg_input_top);
			}
		} else {
			passwordContainer
					.setBackgroundResource(R.drawable.bg_input_bottom_last);
		}
	}
}
