/*
 * Runs the password-reset screen: the user enters a phone number, asks for a verification code,
 * then submits the code with a new password. Editor events reach onCellClick, which enables or
 * disables the submit button through updateSubmitState. Clicks go to onClick, which validates
 * input and starts either a SendMessageRequest or a ForgetPasswordRequest. Both report back to
 * onResult, told apart by the short tag given at construction (4 for the code, 5 for the submit).
 * The session id from a successful code request is kept in verifyToken and sent with the later
 * submit.
 */
package com.belrefen.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrefen.account.data.UserInfo;
import com.belrefen.account.ForgetPasswordRequest;
import com.belrefen.account.SendMessageRequest;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.view.CountdownButton;
import com.belrefen.util.ui.view.ErasableEditor;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

/**
 * 忘记密码界面
 * 
 * 
 */
public class ForgotPasswordFragment extends BaseTitleFragment implements
		View.OnClickListener, ResultListener, CellClickListener {
	private CountdownButton countdownButton;
	private ErasableEditor phoneEditor;
	private ErasableEditor codeEditor;
	private ErasableEditor passwordEditor;
	private Button btnSubmit;

	private SendMessageRequest sendCodeTask;
	private ForgetPasswordRequest submitTask;
	/**
	 * Session id from the last code request that came back with status 3; it stays null until then
	 * and is passed as-is to the reset request.
	 */
	private String verifyToken;

	/**
	 * 根据输入状态设置提交按钮（3：有内容，4：已清空）
	 */
	private void updateSubmitState(int state, EditText t1, EditText t2) {
		// State 3 enables the button only if both other editors hold non-blank text, so phone
		// "138" with code "  " keeps it disabled; state 4 always disables it; any other state
		// leaves the button untouched.
		switch (state) {
		case 3:
			if (t1 != null && t1.getText() != null && t2 != null
					&& t2.getText() != null
					&& !t1.getText().toString().trim().equals("")
					&& !t2.getText().toString().trim().equals("")) {
				btnSubmit.setEnabled(true);
				btnSubmit.setBackgroundResource(R.drawable.btn_selector);
			} else {
				btnSubmit.setEnabled(false);
				btnSubmit.setBackgroundResource(R.drawable.btn_disable);
			}
			break;
		case 4:
			btnSubmit.setEnabled(false);
			btnSubmit.setBackgroundResource(R.drawable.btn_disable);
			break;
		default:
			break;
		}
	}

	// 发送验证码
	private void sendCode(String mobileNumber) {
		// Tag 4 is the value onResult matches before reading sendCodeTask.
		sendCodeTask = new SendMessageRequest(this,
				(short) 4);
		sendCodeTask.setParams(activity, mobileNumber, (short) 2);
		sendCodeTask.start();
	}

	@Override
	public void initData() {
		super.initData();
		setTitle(R.string.account_forgot_password);
		createCloseButton();

		phoneEditor = (ErasableEditor) titleView
				.findViewById(R.id.phone_editor);
		phoneEditor.setEventListener(this);

		codeEditor = (ErasableEditor) titleView.findViewById(R.id.code_editor);
		codeEditor.setEventListener(this);

		passwordEditor = (ErasableEditor) titleView
				.findViewById(R.id.fp_password_edittor);
		passwordEditor.setEventListener(this);

		btnSubmit = (Button) titleView.findViewById(R.id.btn_forgot_password);
		btnSubmit.setOnClickListener(this);
		// Starts disabled so a reset cannot be sent before the editor events report every field
		// filled.
		btnSubmit.setEnabled(false);
		btnSubmit.setBackgroundResource(R.drawable.btn_disable);

		countdownButton = (CountdownButton) titleView
				.findViewById(R.id.countdown_button);
		countdownButton.setOnClickListener(this);
	}

	@Override
	public void onCellClick(View v, int state) {
		// Each editor's event checks the other two fields, because the firing editor's own content
		// is described by state.
		if (v.getId() == R.id.phone_editor) {
			updateSubmitState(state, codeEditor, passwordEditor);
		} else if (v.getId() == R.id.code_editor) {
			updateSubmitState(state, phoneEditor, passwordEditor);
		} else if (v.getId() == R.id.fp_password_edittor) {
			updateSubmitState(state, phoneEditor, codeEditor);
		}
	}

	@Override
	public void onResult(short why) {
		switch (why) {
		case 4:
			CustDialogActivity.dismissInstance();
			if (sendCodeTask != null) {
				// Status 3 keeps the session id for the submit; any other status re-arms the
				// countdown button so a new code can be requested, then shows the server's error.
				switch (sendCodeTask.status) {
				case 3:
					showTip(sendCodeTask.message);
					verifyToken = sendCodeTask.getSessionId();
					break;
				default:
					countdownButton.setText(R.string.get_code);
					countdownButton.setEnabled(true);
					countdownButton.stopCountdown();
					JsonStatusThread.showError(activity, sendCodeTask.status,
							sendCodeTask.message);
					break;
				}
			}
			break;
		case 5:
			CustDialogActivity.dismissInstance();
			switch (submitTask.status) {
			// Status 1 sends the user to account page 1 with cleared user info; status 3 shows the
			// server message and closes the screen; other statuses only show the error.
			case 1:
				CommonUtils.getToast(activity).show(submitTask.message);
				AccountActivity.start(activity, (short) 1);
				UserInfo.getInstance().clear(activity);
				finishActivity();
				break;
			case 3:
				showTip(submitTask.message);
				finishActivity();
				break;
			default:
				JsonStatusThread.showError(activity, submitTask.status,
						submitTask.message);
				break;
			}
			break;
		default:
			// Any tag other than 4 or 5 is reported as a failed request.
			showTip(getString(R.string.toast_request_failed));
			break;
		}
	}

	@Override
	protected int getLayoutId() {

		return R.layout.account_forgot_password;
	}

	@Override
	public void onClick(View v) {
		CommonUtils.hideKeyboard(activity);
		if (v.getId() == R.id.countdown_button) {
			String phone = phoneEditor.getText().toString().trim();
			if (!CommonUtils.isMobileNumber(phone)) {
				showTip(R.string.account_mobile_can_not_be_null);
			} else {
				// The countdown starts before the request goes out; onResult stops it again if the
				// request fails.
				countdownButton.startCountdown();
				sendCode(phone);
			}
		} else if (v.getId() == R.id.btn_forgot_password) {
			String phone = phoneEditor.getText().toString().trim();
			String code = codeEditor.getText().toString().trim();
			String password = passwordEditor.getText().toString().trim();

			// Checks run in order and only the first failure is shown: phone format, then a
			// non-empty code, then a password of 6 to 20 characters after trimming, so "abc12" (5
			// characters) shows the length hint.
			if (!CommonUtils.isMobileNumber(phone)) {
				showTip(R.string.toast_mobile_number_is_incorrect);
			} else if (TextUtils.isEmpty(code)) {
				showTip(R.string.account_vericication_code_can_not_be_null);
			} else if (TextUtils.isEmpty(password) || password.length() < 6
					|| password.length() > 20) {
				showTip(R.string.account_password_length_limited_hint);
			} else {
				CommonUtils.logEvent(activity, "findPassword");
				CustDialogActivity.showById(activity,
						R.string.account_login_dialog_title);
				submitTask = new ForgetPasswordRequest(this,
						(short) 5);
				// verifyToken is null here if no code request has succeeded yet.
				submitTask.setParams(phone, code, password, verifyToken,
						CommonUtils.getDeviceId(activity));
				submitTask.start();
			}
		} else if (v.getId() == R.id.btn_back) {
			CommonUtils.hideKeyboard(activity);
			finishActivity();
		}
	}
}
