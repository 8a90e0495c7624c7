/*
 * Drives phone registration. A valid phone number starts a countdown on the code button and sends
 * a SendMessageRequest with id 4; a successful reply stores the returned session id in token.
 * Submit checks the fields locally and sends a RegisterRequest with id 3 that carries that token.
 * On status 3 the returned user is saved into the shared UserInfo and the activity closes. Editor
 * events turn the submit button on and off as the required fields change.
 */
package com.belrefen.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrefen.account.data.UserInfo;
import com.belrefen.account.RegisterRequest;
import com.belrefen.account.SendMessageRequest;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.view.CountdownButton;
import com.belrefen.util.ui.view.ErasableEditText;
import com.belrefen.util.ui.view.ErasableEditor;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

/**
 * <手机注册2版>
 */
public class RegisterFragment2 extends BaseTitleFragment implements
		View.OnClickListener, ResultListener, CellClickListener {

	/**
	 * The submit button starts disabled and gray. Editor events, handled in onCellClick, switch
	 * it between enabled yellow and disabled gray.
	 */
	private Button btnRegister;
	private CountdownButton btnGetCode;
	private RegisterRequest registerTask;
	private SendMessageRequest sendCodeTask;
	private ErasableEditor phoneEditor, nameEditor;
	private ErasableEditor passwordEditor;
	private ErasableEditText inviteCodeEditor;

	/**
	 * Null until a code request succeeds; registerAccount sends whatever value it holds at that
	 * moment.
	 */
	protected String token;

	@Override
	public void initData() {
		super.initData();
		setTitle(R.string.taccounts_register);
		createCloseButton();
		createTextButton(R.string.account_reg_alr).setOnClickListener(this);

		btnRegister = (Button) titleView.findViewById(R.id.btn_reg_submit);
		btnRegister.setOnClickListener(this);
		// Stays disabled until an editor event finds the other required fields filled.
		btnRegister.setEnabled(false);
		btnRegister.setBackgroundResource(R.drawable.base_btn_bg_gray);

		titleView.findViewById(R.id.tv_reg_protocol).setOnClickListener(this);
		btnGetCode = (CountdownButton) titleView.findViewById(R.id.btn_get_code);
		btnGetCode.setOnClickListener(this);
		
		phoneEditor = (ErasableEditor)titleView.findViewById(R.id.et_reg_phone);
		phoneEditor.setEventListener(this);
		nameEditor = (ErasableEditor)titleView.findViewById(R.id.et_reg_nickname);
		nameEditor.setEventListener(this);
		passwordEditor = (ErasableEditor)titleView.findViewById(R.id.et_reg_pwd);
		passwordEditor.setEventListener(this);
		inviteCodeEditor = (ErasableEditText) titleView.findViewById(R.id.et_invite_code);
		inviteCodeEditor.setEventListener(this);
	}

	@Override
	public void onCellClick(View v, int type) {
		// Each editor's event checks the other two required fields, not the one that fired. Events
		// from the invite-code editor match no branch and leave the button as it is.
		if (v.getId() == R.id.et_reg_phone) {
			updateSubmitState(type, nameEditor, passwordEditor);
		} else if (v.getId() == R.id.et_reg_nickname) {
			updateSubmitState(type, phoneEditor, passwordEditor);
		} else if (v.getId() == R.id.et_reg_pwd) {
			updateSubmitState(type, phoneEditor, nameEditor);
		}
	}

	/**
	 * Event type 3 enables the button when both fields are non-blank after trimming; type 4 always
	 * disables it; any other type leaves it unchanged.
	 */
	private void updateSubmitState(int type, EditText et1, EditText et2) {
		switch (type) {
		case 3:
			// A missing editor or text keeps the button disabled rather than throwing.
			if (et1 == null || et1.getText() == null || et2 == null || et2.getText() == null) {
				btnRegister.setEnabled(false);
				btnRegister.setBackgroundResource(R.drawable.base_btn_bg_gray);
				return;
			}

			// Trimming means "  " counts as empty, so nickname "Amy" with password "   " keeps the
			// button gray.
			boolean isOK1 = !et1.getText().toString().trim().equals("");
			boolean isOK2 = !et2.getText().toString().trim().equals("");
			if (isOK1 && isOK2) {
				btnRegister.setEnabled(true);
				btnRegister.setBackgroundResource(R.drawable.base_btn_bg_yellow);
			} else {
				btnRegister.setEnabled(false);
				btnRegister.setBackgroundResource(R.drawable.base_btn_bg_gray);
			}
			break;
		case 4:
			btnRegister.setEnabled(false);
			btnRegister.setBackgroundResource(R.drawable.base_btn_bg_gray);
			break;
		}

	}
	
	private void sendVerifyCode(String mobile) {
		// Task id 4 routes the reply to case 4 of onResult.
		sendCodeTask = new SendMessageRequest(this, (short) 4);
		sendCodeTask.setParams(activity, mobile, (short) 1);
		sendCodeTask.start();
	}

	private void registerAccount(String mobile, String username, String pwd, String yqCode) {
		// The progress dialog opened here is dismissed in onResult before the status is checked.
		CustDialogActivity.showById(activity, R.string.taccounts_progress_submit);
		// Task id 3 routes the reply to case 3 of onResult.
		registerTask = new RegisterRequest(this, (short) 3);
		registerTask.setParams(activity, mobile, username, pwd, token, yqCode);
		registerTask.start();
	}

	@Override
	public void onResult(short taskId) {
		switch (taskId) {
		case 3:
			if (registerTask != null) {
				CustDialogActivity.dismissInstance();
				switch (registerTask.status) {
				case 3:
					UserInfo user = registerTask.getUser();
					// Status 3 without a user shows an error and returns, leaving the screen open.
					if (user != null) {
						UserInfo.getInstance().save(activity, user);
						// Also closes the profile activity when AccountActivity reports that page
						// one is shown.
						if (AccountActivity.isPageOneShown) {
							AccountActivity.finishProfileActivity();
						}
					} else {
						showTip(R.string.tip_reg_error);
						return;
					}
					showTip("\u6ce8\u518c\u6210\u529f");
					finishActivity();
					break;
				default:
					JsonStatusThread.showError(activity, registerTask.status, registerTask.message);
					break;
				}
			}
			break;
		case 4:
			switch (sendCodeTask.status) {
			case 3:// 验证码发送成功
				showTip(sendCodeTask.message);
				token = sendCodeTask.getSessionId();
				break;
			default:
				// On failure the countdown stops and the button is re-enabled so the user can
				// request a new code.
				btnGetCode.setText(R.string.phone_get_code_tip);
				btnGetCode.setEnabled(true);
				btnGetCode.stopCountdown();
				JsonStatusThread.showError(activity, sendCodeTask.status, sendCodeTask.message);
				break;
			}
			break;
		default:
			// Any other task id only dismisses the progress dialog.
			CustDialogActivity.dismissInstance();
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.base_register_by_phone;
	}

	@Override
	public void onClick(View v) {
		// The keyboard is hidden for every click before the view is dispatched.
		CommonUtils.hideKeyboard(activity);
		if (v.getId() == R.id.gen_btn_topright) {
			// Opens AccountActivity on page 1 and closes this screen.
			AccountActivity.start(activity, (short) 1);
			finishActivity();
		} else if (v.getId() == R.id.btn_get_code) {
			String phoneNum = phoneEditor.getText().toString().trim();
			if (!CommonUtils.isMobileNumber(phoneNum)) {
				showTip(R.string.register_phone_wrong);
			} else {
				// The countdown starts before the request is sent; a failed reply stops it in
				// onResult.
				btnGetCode.startCountdown();
				sendVerifyCode(phoneNum);
			}
		} else if (v.getId() == R.id.btn_reg_submit) {
			String phone = phoneEditor.getText().toString().trim();
			String username = nameEditor.getText().toString().trim();
			String password = passwordEditor.getText().toString().trim();
			// An empty invite code is allowed and sent as "".
			String yqCode = inviteCodeEditor.getText().toString().trim();
			Logger.log("yq_code1" + yqCode);
			// Length is checked first, on the trimmed text: "abc12", 5 characters, is rejected
			// here before the phone is checked.
			if (password.length() < 6 || password.length() > 20) {
				showTip(R.string.password_too_lenght);
				return;
			}
			if (!CommonUtils.isMobileNumber(phone)) {
				showTip(R.string.hint_phone_invaild);
				return;
			}
			if (TextUtils.isEmpty(username)) {
				showTip(R.string.register_no_nickname_tip);
				return;
			}
			if (TextUtils.isEmpty(password)) {
				showTip(R.string.register_no_password_tip);
				return;
			}
			// Logs the "register" event only after every local check has passed.
			CommonUtils.logEvent(activity, "register");
			registerAccount(phone, username, password, yqCode);
		} else if (v.getId() == R.id.tv_reg_protocol) {
			// The protocol link opens AccountActivity on page 4 and leaves this screen open.
			AccountActivity.start(activity, (short) 4);
		} else if (v.getId() == R.id.lay_title) {
			CommonUtils.hideKeyboard(activity);
			finishActivity();
		}
	}
}
