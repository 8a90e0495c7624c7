/*
 * Lets the user change their password. Each of the three editors reports events through
 * onCellClick, which enables or disables the submit button based on the state of the other two
 * fields. onClick validates the three trimmed entries in a fixed order and shows the tip for the
 * first check that fails. Only when every check passes does it send a ModifyPasswordRequest as
 * task 7. onResult reads that request's status to log out, close the page or show an error.
 */
package com.belrefen.account.ui;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.belrefen.account.data.UserInfo;
import com.belrefen.account.ModifyPasswordRequest;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.view.ErasableEditor;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.R;

/**
 * 修改密码界面
 */
public class PasswordFragment extends BaseTitleFragment implements View.OnClickListener,
        ResultListener, CellClickListener {

    private ErasableEditor oldPasswordEdit;
    private ErasableEditor newPasswordEdit;
    private ErasableEditor confirmPasswordEdit;
    private Button submitButton;

    /**
     * Created anew for each valid submit. onResult reads its status and message, so it is set
     * before any task 7 result arrives.
     */
    private ModifyPasswordRequest passwordTask;

    /**
     * Event 3 enables the button only when both given editors exist and hold non-blank text after
     * trimming. Event 4 always disables it, and other events leave it as it is. The editor that
     * raised the event is not one of the two checked.
     */
    private void updateSubmitState(int event, EditText editText1, EditText editText2) {
        switch (event) {
            case 3:
                if (editText1 == null || (editText1.getText() == null) || editText2 == null
                        || editText2.getText() == null) {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.exer_btn_default);
                    return;
                }
                // A field holding only spaces trims to "" and keeps the button disabled.
                if (editText1.getText().toString().trim().equals("")
                        || editText2.getText().toString().trim().equals("")) {
                    submitButton.setEnabled(false);
                    submitButton.setBackgroundResource(R.drawable.exer_btn_default);
                    return;
                }
                submitButton.setEnabled(true);
                submitButton.setBackgroundResource(R.drawable.exer_btn_c);
                break;
            case 4:
                submitButton.setEnabled(false);
                submitButton.setBackgroundResource(R.drawable.exer_btn_default);
                break;
            default:
                break;
        }
    }


    @Override
    public void onCellClick(View v, int event) {
        // Each editor passes the other two, so together with the event the button reflects all
        // three fields.
        if (v.getId() == R.id.modify_old_password_input) {
            updateSubmitState(event, newPasswordEdit, confirmPasswordEdit);
        } else if (v.getId() == R.id.modify_new_password_input) {
            updateSubmitState(event, oldPasswordEdit, confirmPasswordEdit);
        } else if (v.getId() == R.id.modify_confirm_password_input) {
            updateSubmitState(event, oldPasswordEdit, newPasswordEdit);
        }
    }

    @Override
    public void initData() {
        super.initData();

        setTitle(R.string.account_modify_password);
        createCloseButton();

        submitButton = (Button) titleView.findViewById(R.id.account_submit);
        submitButton.setOnClickListener(this);
        // Starts disabled with the default background, since all three fields are empty.
        submitButton.setEnabled(false);
        submitButton.setBackgroundResource(R.drawable.exer_btn_default);

        oldPasswordEdit = (ErasableEditor) titleView.findViewById(R.id.modify_old_password_input);
        oldPasswordEdit.setEventListener(this);

        newPasswordEdit = (ErasableEditor) titleView.findViewById(R.id.modify_new_password_input);
        newPasswordEdit.setEventListener(this);

        confirmPasswordEdit = (ErasableEditor) titleView.findViewById(R.id.modify_confirm_password_input);
        confirmPasswordEdit.setEventListener(this);
    }


    @Override
    public void onResult(short taskType) {
        switch (taskType) {
            case 7:
                // Status 1 shows the message, opens AccountActivity with code 1 and clears the
                // stored user. Status 3 shows the message as a tip and closes the page. Any other
                // status goes to JsonStatusThread.showError.
                switch (passwordTask.status) {
                    case 1:
                        CommonUtils.getToast(activity).show(passwordTask.message);
                        AccountActivity.start(activity, (short) 1);
                        UserInfo.getInstance().clear(activity);
                        return;
                    case 3:
                        showTip(passwordTask.message);
                        finishActivity();
                        return;
                    default:
                        JsonStatusThread.showError(activity, passwordTask.status, passwordTask.message);
                        break;
                }
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_password;
    }

    @Override
    public void onClick(View v) {
        // All three values are trimmed before validation and sending, so leading or trailing
        // spaces are never part of the password.
        String oldPassword = oldPasswordEdit.getText().toString().trim();
        String newPassword = newPasswordEdit.getText().toString().trim();
        String confirmPassword = confirmPasswordEdit.getText().toString().trim();

        CommonUtils.hideKeyboard(activity);

        // The back button is handled before the submit check and closes the activity without
        // sending anything.
        if (v.getId() == R.id.btn_title_back) {
            CommonUtils.hideKeyboard(activity);
            getActivity().finish();
            return;
        }

        if (v.getId() != R.id.account_submit) {   //只处理提交按钮
            return;
        }

        /*
         * 验证密码的合法性，
         * 验证两次输入的密码是否一致，
         * 验证新密码和原始密码是否同样，
         * 验证密码的长度是不是在6到20之间，
         * 以上条件有一条不满足，就弹出提示信息，并等待用户输入
         */
        if (TextUtils.isEmpty(oldPassword)) {
            showTip(R.string.pwd_not_null);
        } else if (TextUtils.isEmpty(newPassword)) {
            showTip(R.string.new_password_not_null);
        } else if (TextUtils.isEmpty(confirmPassword)) {
            showTip(R.string.confirm_password_not_null);
        } else if (newPassword.length() > 20 || newPassword.length() < 6
                || oldPassword.length() > 20 || oldPassword.length() < 6 || confirmPassword.length() > 20
                || confirmPassword.length() < 6) {
            // All three lengths must be 6 to 20 after trimming, and this check runs before the
            // comparisons. For example, new "12345" with confirm "12346" reports pwd_error, not
            // the mismatch.
            showTip(R.string.pwd_error);
        } else if (oldPassword.equals(newPassword)) {
            // Reached only with valid lengths. An unchanged password is rejected before the
            // confirmation check.
            showTip(R.string.same_password);
        } else if (!newPassword.equals(confirmPassword)) {
            showTip(R.string.both_password_not_equal);
        } else {    //输入的密码验证都通过了
            // 发送一个修改密码的请求
            passwordTask = new ModifyPasswordRequest(this, (short) 7);
            // The request carries only the old and new values, because the confirmation was
            // already checked to be equal above.
            passwordTask.setPasswords(oldPassword, newPassword);
            passwordTask.start();
        }
    }
}
