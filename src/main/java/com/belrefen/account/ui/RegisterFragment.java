/*
 * Drives the registration screen, which also serves as a phone-change screen when
 * AccountActivity.isPageTwoShown is set; in that mode the image-code editor is hidden. The
 * visibility chosen in initData decides whether onCellClick checks two or three fields and whether
 * onClick reads an image code. A code request (tag 4) stores a session id in verifyToken, and the
 * submit starts a ModifyPhoneRequest (tag 6) with it. The phone typed at the last click is kept in
 * the phone field so onResult can save it to the user once the submit succeeds.
 */
package com.belrefen.account.ui;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrefen.account.data.UserInfo;
import com.belrefen.account.ModifyPhoneRequest;
import com.belrefen.account.SendMessageRequest;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.storage.UserPrefs;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.view.CountdownButton;
import com.belrefen.util.ui.view.ErasableEditor;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

/**
 * 注册信息（绑定手机号码）
 * 
 */
public class RegisterFragment extends BaseTitleFragment implements
		View.OnClickListener, ResultListener, CellClickListener {
	private CountdownButton countdownButton;
	private ErasableEditor phoneEditor;
	private ErasableEditor imageCodeEditor;
	private ErasableEditor passwordEditor;
	private Button btnSubmit;

	private SendMessageRequest sendCodeTask;
	private ModifyPhoneRequest submitTask;

	private String verifyToken;
	/**
	 * Overwritten on every click with the trimmed phone text; the value from the submitting click
	 * is what onResult saves.
	 */
	private String phone;

	/**
	 * 根据输入状态设置提交按钮（3：有内容，4：已清空）
	 */
	private void updateSubmitState(int state, EditText text) {
		// One-field variant used when the image-code editor is hidden: state 3 enables the button
		// only if the given field is non-blank, state 4 always disables it.
		switch (state) {
		case 3:
			if (text != null && text.getText() != null
					&& !text.getText().toString().trim().equals("")) {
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

	/**
	 * Three-field variant: the firing editor is described by state, and both other editors must be
	 * non-blank to enable the button.
	 */
	private void updateSubmitState(int state, EditText t1, EditText t2) {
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

	/**
	 * 发送验证码
	 */
	private void sendCode(String mobileNumber) {
		sendCodeTask = new SendMessageRequest(this,
				(short) 4);
		sendCodeTask.setParams(activity, mobileNumber, (short) 1);
		sendCodeTask.start();
	}

	private void submitRegister(String mobileNumber, String password,
			String verfiyToken, String imageCode) {
		CustDialogActivity
				.showById(activity, R.string.account_login_dialog_title);
		submitTask = new ModifyPhoneRequest(this,
				(short) 6);
		// Sends the verifyToken field, which holds the session id from the last successful code
		// request, or null if none has succeeded.
		submitTask.setParams(mobileNumber, password, verifyToken, imageCode);
		submitTask.start();
	}

	@Override
	public void initData() {
		super.initData();
		imageCodeEditor = (ErasableEditor) titleView
				.findViewById(R.id.image_code);
		imageCodeEditor.setEventListener(this);
		// The visibility set here decides which fields onCellClick and onClick check.
		if (AccountActivity.isPageTwoShown) {
			setTitle(R.string.acount_modify);
			imageCodeEditor.setVisibility(View.GONE);
		} else {
			setTitle(R.string.account_register);
			imageCodeEditor.setVisibility(View.VISIBLE);
		}
		createCloseButton();

		countdownButton = (CountdownButton) titleView
				.findViewById(R.id.countdown_button);
		countdownButton.setOnClickListener(this);

		btnSubmit = (Button) titleView.findViewById(R.id.button);
		btnSubmit.setOnClickListener(this);
		// Starts disabled until the editor events report every needed field filled.
		btnSubmit.setEnabled(false);
		btnSubmit.setBackgroundResource(R.drawable.btn_disable);

		phoneEditor = (ErasableEditor) titleView
				.findViewById(R.id.phone_editor);
		phoneEditor.setEventListener(this);

		// passwordEditor is bound to the code_editor view; onClick checks its text as the
		// verification code.
		passwordEditor = (ErasableEditor) titleView
				.findViewById(R.id.code_editor);
		passwordEditor.setEventListener(this);
	}

	@Override
	public void onCellClick(View v, int state) {
		// With the image code visible, each editor's event checks the other two; when hidden, only
		// phone and code are checked and image-code events change nothing.
		switch (imageCodeEditor.getVisibility()) {
		case View.VISIBLE:
			if (v.getId() == R.id.phone_editor) {
				updateSubmitState(state, passwordEditor, imageCodeEditor);
			} else if (v.getId() == R.id.code_editor) {
				updateSubmitState(state, phoneEditor, imageCodeEditor);
			} else if (v.getId() == R.id.image_code) {
				updateSubmitState(state, passwordEditor, phoneEditor);
			}
			break;
		default:
			if (v.getId() == R.id.phone_editor) {
				updateSubmitState(state, passwordEditor);
			} else if (v.getId() == R.id.code_editor) {
				updateSubmitState(state, phoneEditor);
			}
			break;
		}
	}

	@Override
	public void onResult(short why) {
		switch (why) {
		case 6:
			CustDialogActivity.dismissInstance();
			// Status 1 clears user info and sends the user to account page 1; status 3 writes the
			// phone from the last click into the user and stores it with UserPrefs before closing.
			switch (submitTask.status) {
			case 1:
				CommonUtils.getToast(activity).show(submitTask.message);
				AccountActivity.start(activity, (short) 1);
				UserInfo.getInstance().clear(activity);
				finishActivity();
				break;
			case 3:
				showTip(submitTask.message);
				UserInfo user = UserInfo.getInstance();
				user.setPhone(phone);
				UserPrefs.saveUser(activity, user);
				finishActivity();
				break;
			default:
				JsonStatusThread.showError(activity, submitTask.status,
						submitTask.message);
				break;
			}
			break;
		case 4:
			// On any status other than 3 the countdown is stopped and the button re-enabled so a
			// new code can be requested.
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

			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {

		return R.layout.account_register;
	}

	@Override
	public void onClick(View v) {
		phone = phoneEditor.getText().toString().trim();
		String password = passwordEditor.getText().toString().trim();
		// Stays empty when the image-code editor is hidden, which lets that field pass the submit
		// check below.
		String imageCode = "";
		if (imageCodeEditor.getVisibility() == View.VISIBLE) {
			imageCode = imageCodeEditor.getText().toString().trim();
		}
		CommonUtils.hideKeyboard(activity);
		if (v.getId() == R.id.btn_back) {
			CommonUtils.hideKeyboard(activity);
			getActivity().finish();
		} else if (v.getId() == R.id.button) {
			CommonUtils.hideKeyboard(activity);
			// Checks run in order and only the first failure is shown: empty phone, bad phone
			// format, empty code, then the image-code text, which must be empty or 6 to 20
			// characters, so 5 characters shows the length hint.
			if (phone.length() <= 0) {
				showTip(R.string.account_mobile_can_not_be_null);
			} else if (!CommonUtils.isMobileNumber(phone)) {
				showTip(R.string.toast_mobile_number_is_incorrect);
			} else if (password.length() <= 0) {
				showTip(R.string.account_vericication_code_can_not_be_null);
			} else if (CommonUtils.isEmpty(imageCode)
					|| ((imageCode.length() >= 6 && imageCode.length() <= 20))) {
				submitRegister(phone, password, verifyToken, imageCode);
			} else {
				showTip(R.string.account_password_length_limited_hint);
			}
		} else if (v.getId() == R.id.countdown_button) {
			if (!CommonUtils.isMobileNumber(phone)) {
				showTip(R.string.toast_mobile_number_is_incorrect);
			} else {
				// The countdown starts before the request; a failed result in onResult resets it.
				countdownButton.startCountdown();
				sendCode(phone);
			}
		}
	}
}
