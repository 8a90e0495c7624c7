/*
 * Lets the user edit their nickname and send it to the server. initData fills the editor with the
 * stored nickname and adds a save button that stays disabled until the text differs from that
 * value. The two text callbacks keep the button's enabled state and colour in step with the input.
 * Saving writes the trimmed text into the form map shared with UserInfoFragment and posts it as
 * task 16, and onResult then applies or rolls back the change. When there are unsaved edits, the
 * back button asks for confirmation through a dialog, and onDialogResult closes the page.
 */
package com.belrefen.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.account.GenericPostRequest;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.ToastHelper;
import com.belrefen.storage.UserPrefs;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.dialog.DialogListener;
import com.belrefen.util.ui.view.ErasableEditor;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

import java.util.HashMap;

/**
 * 修改昵称页面
 */
public class NicknameFragment extends BaseTitleFragment implements TextWatcher, View.OnClickListener, ResultListener, DialogListener {
    private ToastHelper toastHelper;

    private ErasableEditor nicknameEdit;
    /**
     * Nickname as stored when the page opened. Both text callbacks compare against it, and it is
     * not updated while the page stays open.
     */
    private String originalNickname;
    /**
     * 保存按钮
     */
    private TextView saveView;

    @Override
    public void initData() {
        super.initData();

        createIconButton(R.drawable.btn_back).setOnClickListener(this);
        setTitle(R.string.account_nick_name);

        originalNickname = UserInfo.getInstance().getNickname();
        nicknameEdit = (ErasableEditor) titleView.findViewById(R.id.account_input);
        nicknameEdit.setText(originalNickname);
        // Attached after setText, so filling in the stored nickname does not fire the callbacks.
        nicknameEdit.addTextChangedListener(this);

        saveView = (TextView) createTextButton(R.string.account_save);
        saveView.setText(R.string.account_save);
        saveView.setOnClickListener(this);
        // Starts disabled and grey because the text still equals originalNickname.
        saveView.setEnabled(false);
        saveView.setTextColor(getResources().getColor(R.color.account_hint_txt_color));

        toastHelper = new ToastHelper(getActivity());
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_nickname;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    /**
     * 如果文本与原来的昵称不同，就启用保存按钮并设置其文本颜色，
     * 否则禁用保存按钮，并设置为默认提示文本颜色。
     *
     * @param s 输入框内容
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Compares the full untrimmed text, so adding a trailing space counts as a change here.
        if (!s.toString().equals(originalNickname)) {
            saveView.setEnabled(true);
            saveView.setTextColor(getResources().getColor(R.color.account_green));
        } else {
            saveView.setEnabled(false);
            saveView.setTextColor(getResources().getColor(R.color.account_hint_txt_color));
        }
    }

    /**
     * 如果文本有改变，并且不是原来的昵称，就启用保存按钮并设置其文本颜色，
     * 如果文本被清空，就禁用保存按钮，并设置为默认的提示文本颜色
     *
     * @param s 输入的文本内容
     */
    @Override
    public void afterTextChanged(Editable s) {
        if (!s.toString().equals(originalNickname)) {
            saveView.setEnabled(true);
            saveView.setTextColor(getResources().getColor(R.color.account_green));
        }
        // Checked last so an empty field wins. Clearing "abcd" first enables the button above,
        // because it differs, and then this disables it again.
        if (s.toString().isEmpty()) {
            saveView.setEnabled(false);
            saveView.setTextColor(getResources().getColor(R.color.account_hint_txt_color));
        }
    }

    @Override
    public void onClick(View v) {
        // Trimmed once here. The save branch validates it, and the back branch compares it with
        // the stored nickname.
        String value = nicknameEdit.getText().toString().trim();
        if (v.getId() == R.id.gen_btn_topright) {   //点击了保存按钮
            // Counts characters after trimming, so "  ab  " has length 2 and only shows the hint,
            // with no request sent.
            if (value.length() < 4 || value.length() > 18) {    //判断昵称的长度是否在4到18之间
                toastHelper.show(R.string.account_nickname_length_hint);
                return;
            }
            CustDialogActivity.showById(getActivity(), R.string.msg_request_upload);
            // This is UserInfoFragment's static form map, created in its initData. It is changed
            // in place, so the new nickname stays in it for that page's later requests unless
            // onResult restores it.
            HashMap params = UserInfoFragment.requestParams;
            params.put("nickname", value);
            // Task type 16 is the value onResult switches on. The request is kept in uploadTask so
            // that its status and message can be read there.
            uploadTask = new GenericPostRequest(this, (short) 16, params, getActivity());
            uploadTask.start();
        } else if (v.getId() == R.id.gen_btn_topleft) {
            CommonUtils.hideKeyboard(activity);
            // Compares against the singleton's current nickname rather than originalNickname. When
            // they differ, the dialog is shown and this fragment is registered with setPending, so
            // the page closes later through onDialogResult instead of here.
            if (!value.equals(UserInfo.getInstance().getNickname())) {
                CustDialogActivity.showWithHighlight(activity, R.string.account_quit_hint, activity.getString(R.string.msg_auto_save_hint));
                CustDialogActivity.setPending(this);
                return;
            }
            getActivity().finish();
        }
    }

    private GenericPostRequest uploadTask;


    @Override
    public void onResult(short taskType) {
        // Re-read and trimmed the same way as in onClick, so it matches the sent value unless the
        // text was edited in the meantime.
        String nickname = nicknameEdit.getText().toString().trim();
        switch (taskType) {
            case 16:
                CustDialogActivity.dismissInstance();
                switch (uploadTask.status) {
                    // Status 1 shows the server message, opens AccountActivity with code 1 and
                    // clears the stored user.
                    case 1:
                        CommonUtils.getToast(activity).show(uploadTask.message);
                        AccountActivity.start(activity, (short) 1);
                        UserInfo.getInstance().clear(activity);
                        return;
                    case 3:
                        // Status 3 stores the new nickname in the singleton and saves it with
                        // UserPrefs. Login type 20 is the value UserInfoFragment.initPopupWindow
                        // matches to refresh its nickname row.
                        UserInfo.getInstance().setNickname(nickname);
                        UserPrefs.saveUser(activity, UserInfo.getInstance());
                        UserInfo.getInstance().setLoginType((short) 20);
                        getActivity().finish();
                        return;
                    default:
                        // Any other status puts the still-stored nickname back into the shared
                        // map, so the rejected value is not sent with later requests from
                        // UserInfoFragment.
                        UserInfoFragment.requestParams.put("nickname", UserInfo.getInstance().getNickname());
                        JsonStatusThread.showError(activity, uploadTask.status, uploadTask.message);
                        break;
                }
            default:
                break;
        }
    }

    @Override
    public void onDialogResult(int id, int msgType, long data) {
        switch (id) {
            // Only id -1021 closes the page; other ids are ignored.
            case -1021:
                getActivity().finish();
                break;
            default:
                break;
        }
    }
}
