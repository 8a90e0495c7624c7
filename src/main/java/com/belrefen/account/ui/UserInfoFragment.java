/*
 * Shows the user's profile as six labelled rows plus an avatar, and keeps a shared form map for
 * saving edits. initData binds the rows, creates and signs that map, shows the cached UserInfo at
 * once, and starts a UserInfoFetchTask that refreshes it from the server. Each row opens
 * AccountActivity with its own code, and those pages change the UserInfo singleton. On return,
 * onResume calls initPopupWindow when the singleton is marked valid. That call updates the changed
 * row based on the login type and then either posts the map as task 16 or uploads the avatar as
 * task 17, and onResult handles the replies.
 */
package com.belrefen.account.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrefen.account.data.UserInfo;
import com.belrefen.account.AvatarUploadRequest;
import com.belrefen.account.GenericPostRequest;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.ui.PopupHelper;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.common.util.ToastHelper;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.dialog.DialogListener;
import com.belrefen.util.ui.view.RoundImageView;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

import java.util.HashMap;

/**
 * 修改用户信息界面
 */
public class UserInfoFragment extends PhotoPickerBase implements View.OnClickListener, ResultListener, DialogListener {

    /**
     * Static save request. onResult reads its status for task 16, so it is the one started by
     * initPopupWindow.
     */
    private static GenericPostRequest request;

    /**
     * Row views in display order. rowLabelIds and the value arrays built in setCallback and
     * initPopupWindow use the same index; for example, index 4 is the work status row.
     */
    private static final int[] rowIds = {
            R.id.account_row_nickname,
            R.id.account_row_sex,
            R.id.account_row_birthday,
            R.id.account_row_city,
            R.id.account_row_workstatus,
            R.id.account_row_education
    };

    /**
     * Label strings, aligned by index with rowIds.
     */
    private static final int[] rowLabelIds = {
            R.string.account_label_nickname,
            R.string.account_label_sex,
            R.string.account_label_birthday,
            R.string.account_label_city,
            R.string.account_label_workstatus,
            R.string.account_label_education
    };

    private final String saveAction = "saveUserInfo";
    private final String accessAction = "accessUserInfo";

    /**
     * Package-visible so that UserInfoFetchTask can show its toasts through it.
     */
    ToastHelper toastHelper;
    /**
     * 通用的表单请求参数
     */
    static HashMap requestParams;
    /**
     * 用来存储服务器返回的用户相关信息
     */
    UserInfo userInfo;
    private RoundImageView avatarView;

    private RelativeLayout avatarLayout;
    private RelativeLayout actionLayout;


    /**
     * Set when the -1021 dialog result sends the user to AccountActivity, and consumed by a later
     * -1020 result, which starts pendingIntent only when it is non-null.
     */
    private boolean pendingLogin;
    private Intent pendingIntent;


    @Override
    public void initData() {
        super.initData();

        setTitle(R.string.account_title_userinfo);
        createCloseButton();

        TextView label;
        View view;
        // 将行号，标签等项，绑定到View上
        int length = rowIds.length;
        // Each row layout holds name and value views with the same ids, so they are looked up
        // inside the row view rather than across the whole page.
        for (int i = 0; i < length; i++) {
            view = titleView.findViewById(rowIds[i]);
            view.setOnClickListener(this);
            label = (TextView) view.findViewById(R.id.account_base_term_name);
            label.setText(rowLabelIds[i]);
        }

        avatarLayout = (RelativeLayout) titleView.findViewById(R.id.account_user_photo);
        avatarLayout.setOnClickListener(this);
        // 最后一个信息修改整体点击事件
        actionLayout = (RelativeLayout) titleView.findViewById(R.id.account_row_letter);
        // This row is not in rowIds; onClick opens AccountActivity with code 5 for it.
        actionLayout.setOnClickListener(this);

        toastHelper = new ToastHelper(getActivity());
        // Recreated on every initData and shared statically with NicknameFragment and
        // UserInfoFetchTask. It must exist before loadUserInfo runs, because the fetch task writes
        // the profile fields into it.
        requestParams = new HashMap();
        ApiConfig.sign(requestParams, saveAction);
        requestParams.put("act", saveAction);

        avatarView = (RoundImageView) titleView.findViewById(R.id.account_avatar);

        // Shows the cached singleton values immediately. The fetch started next overwrites them
        // when the server answers.
        setCallback(UserInfo.getInstance());
        loadUserInfo();
    }

    // 用户信息回调
    void setCallback(UserInfo userInfo) {
        // Value views are looked up again on each call in rowIds order, so valueViews[i] matches
        // rowIds[i].
        TextView[] valueViews = new TextView[rowIds.length];
        for (int i = 0; i < rowIds.length; i++) {
            valueViews[i] = (TextView) titleView.findViewById(rowIds[i]).findViewById(R.id.account_base_term_value);
        }

        // An empty nickname, birthday or city leaves the row's previous text in place. Each value
        // is still copied into the singleton, even when empty.
        if (!userInfo.getNickname().isEmpty()) {
            valueViews[0].setText(userInfo.getNickname());
        }
        UserInfo.getInstance().setNickname(userInfo.getNickname());
        // Sex text is set only for "1" or "2"; any other code leaves the row unchanged.
        if (userInfo.getSex().equals("2")) {
            valueViews[1].setText(R.string.account_user_sex_girl);
        } else if (userInfo.getSex().equals("1")) {
            valueViews[1].setText(R.string.account_user_sex_boy);
        }
        UserInfo.getInstance().setSex(userInfo.getSex());
        if (!userInfo.getBirthday().isEmpty()) {
            valueViews[2].setText(userInfo.getBirthday());
        }
        UserInfo.getInstance().setBirthday(userInfo.getBirthday());
        if (!userInfo.getCity().isEmpty()) {
            valueViews[3].setText(userInfo.getCity());
        }
        UserInfo.getInstance().setCity(userInfo.getCity());
        //工作状态
        if (userInfo.getWorkStatus().equals("1")) {
            valueViews[4].setText(R.string.account_user_work_status_1);
        } else if (userInfo.getWorkStatus().equals("2")) {
            valueViews[4].setText(R.string.account_user_work_status_2);
        } else if (userInfo.getWorkStatus().equals("3")) {
            valueViews[4].setText(R.string.account_user_work_status_3);
        } else if (userInfo.getWorkStatus().equals("4")) {
            valueViews[4].setText(R.string.account_user_work_status_4);
        } else {
            valueViews[4].setText("");
        }
        UserInfo.getInstance().setWorkStatus(userInfo.getWorkStatus());
        // 学历
        if (userInfo.getEducation().equals("1")) {
            valueViews[5].setText(R.string.account_user_education_1);
        } else if (userInfo.getEducation().equals("2")) {
            valueViews[5].setText(R.string.account_user_education_2);
        } else if (userInfo.getEducation().equals("3")) {
            valueViews[5].setText(R.string.account_user_education_3);
        } else if (userInfo.getEducation().equals("4")) {
            valueViews[5].setText(R.string.account_user_education_4);
        } else {
            valueViews[5].setText("");
        }
        UserInfo.getInstance().setEducation(userInfo.getEducation());

        //加载图片
        if (!userInfo.getAvatarUrl().isEmpty()) {
            Glide.with(activity)
                    .load(userInfo.getAvatarUrl())
                    .placeholder(R.drawable.account_avatar_default)
                    .into(avatarView);
        }
    }

    /**
     * Submits the pending edit. Login type 15 with a non-empty avatar URL uploads that URL as task
     * 17. Otherwise, the login type selects which row and map entry to update from the singleton,
     * and the whole map is posted as task 16.
     */
    public void initPopupWindow() {
        if (UserInfo.getInstance().getLoginType() == 15 && UserInfo.getInstance().getAvatarUrl() != null && !"".equals(UserInfo.getInstance().getAvatarUrl())) {
            uploadTask = new AvatarUploadRequest(this, (short) 17, UserInfo.getInstance().getAvatarUrl(), activity);
            uploadTask.start();
            // Cleared on this branch too, so the next onResume does not start the upload again.
            UserInfo.getInstance().setValid(false);
        } else {
            TextView[] valueViews = new TextView[rowIds.length];
            for (int i = 0; i < rowIds.length; i++) {
                valueViews[i] = (TextView) titleView.findViewById(rowIds[i]).findViewById(R.id.account_base_term_value);
            }

            // Each case copies one field from the singleton into its row and into requestParams:
            // 20 is the nickname, 16 sex, 19 birthday, 21 city, 18 work status and 17 education.
            switch (UserInfo.getInstance().getLoginType()) {
                case 20:
                    valueViews[0].setText(UserInfo.getInstance().getNickname());
                    requestParams.put("nickname", UserInfo.getInstance().getNickname());
                    break;
                case 16:
                    String sex = "";
                    // Any sex other than "1" is sent as "2". For example, an empty value shows the
                    // female label and puts "2" into the map.
                    if (UserInfo.getInstance().getSex().equals("1")) {
                        sex = getResources().getString(R.string.account_user_sex_boy);
                        requestParams.put("sex", "1");
                    } else {
                        sex = getResources().getString(R.string.account_user_sex_girl);
                        requestParams.put("sex", "2");
                    }
                    if (!sex.equals("")) {
                        valueViews[1].setText(sex);
                    }
                    break;
                case 19:
                    valueViews[2].setText(UserInfo.getInstance().getBirthday());
                    requestParams.put("birthday", UserInfo.getInstance().getBirthday());
                    break;
                case 21:
                    valueViews[3].setText(UserInfo.getInstance().getCity());
                    requestParams.put("city", UserInfo.getInstance().getCity());
                    break;
                case 18:
                    String workStatus = "";
                    // Values outside "1" to "4" leave both the row and the map entry unchanged;
                    // the same holds for education below.
                    if (UserInfo.getInstance().getWorkStatus().equals("1")) {
                        workStatus = getResources().getString(R.string.account_user_work_status_1);
                        requestParams.put("workstatus", "1");
                    } else if (UserInfo.getInstance().getWorkStatus().equals("2")) {
                        workStatus = getResources().getString(R.string.account_user_work_status_2);
                        requestParams.put("workstatus", "2");
                    } else if (UserInfo.getInstance().getWorkStatus().equals("3")) {
                        workStatus = getResources().getString(R.string.account_user_work_status_3);
                        requestParams.put("workstatus", "3");
                    } else if (UserInfo.getInstance().getWorkStatus().equals("4")) {
                        workStatus = getResources().getString(R.string.account_user_work_status_4);
                        requestParams.put("workstatus", "4");
                    }
                    if (!workStatus.equals("")) {
                        valueViews[4].setText(workStatus);
                    }
                    break;
                case 17:
                    String sdu = "";
                    if (UserInfo.getInstance().getEducation().equals("1")) {
                        sdu = getResources().getString(R.string.account_user_education_1);
                        requestParams.put("education", "1");
                    } else if (UserInfo.getInstance().getEducation().equals("2")) {
                        sdu = getResources().getString(R.string.account_user_education_2);
                        requestParams.put("education", "2");
                    } else if (UserInfo.getInstance().getEducation().equals("3")) {
                        sdu = getResources().getString(R.string.account_user_education_3);
                        requestParams.put("education", "3");
                    } else if (UserInfo.getInstance().getEducation().equals("4")) {
                        sdu = getResources().getString(R.string.account_user_education_4);
                        requestParams.put("education", "4");
                    }
                    if (!sdu.equals("")) {
                        valueViews[5].setText(sdu);
                    }
                    break;
                default:
                    break;
            }
            // Posted even when the login type matched no case, sending the map as it stands.
            request = new GenericPostRequest(this, (short) 16, requestParams, getActivity());
            request.start();
            // Cleared so the next call to onResume() does not submit the same edit again.
            UserInfo.getInstance().setValid(false);
            CustDialogActivity.showById(getActivity(), R.string.msg_request_upload);
        }
    }

    /**
     * 从服务器拉去用户信息接口
     */
    private void loadUserInfo() {

        // Shows the progress dialog that UserInfoFetchTask dismisses when its reply is handled.
        CustDialogActivity.showById(getActivity(), R.string.msg_request_upload);
        new UserInfoFetchTask(this).execute((Void) null);
    }

    @Override
    public void onDialogResult(int id, int msgType, long data) {
        switch (id) {
            // Result -1021 clears the stored user, opens AccountActivity with code 1 and marks a
            // pending login.
            case -1021:
                UserInfo.getInstance().clear(activity);
                AccountActivity.start(activity, (short) 1);
                pendingLogin = true;
                break;
            case -1020:
                // With a pending login and pendingIntent set, -1020 starts that intent with the
                // slide animation and closes this page.
                if (pendingLogin) {
                    pendingLogin = false;
                    if (pendingIntent != null) {
                        getActivity().startActivity(pendingIntent);
                        getActivity().overridePendingTransition(R.anim.account_right_in, R.anim.account_left_out);
                        getActivity().finish();
                    }
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(short taskType) {
        switch (taskType) {
            case 16:      //用户信息修改
                CustDialogActivity.dismissInstance();
                // Status 1 logs out to AccountActivity with code 1 and closes the page. Status 3
                // shows the message. Other statuses reset the map's nickname to the stored one and
                // show the error.
                switch (request.status) {
                    case 1:
                        CommonUtils.getToast(activity).show(request.message);
                        AccountActivity.start(activity, (short) 1);
                        UserInfo.getInstance().clear(activity);
                        finishActivity();
                        return;
                    case 3:
                        toastHelper.show(request.message);
                        return;
                    default:
                        requestParams.put("nickname", UserInfo.getInstance().getNickname());
                        JsonStatusThread.showError(activity, request.status, request.message);
                        break;
                }
                break;
            case 17:
                CustDialogActivity.dismissInstance();
                String localPath;
                // Status 1 closes the page and still reaches showError below, because its break
                // leaves only the inner switch. Status 3 reloads the avatar from the singleton's
                // URL and returns before showError. Any other status shows the error.
                switch (uploadTask.status) {
                    case 1:
                        finishActivity();
                        break;
                    case 3:
                        localPath = UserInfo.getInstance().getAvatarUrl();
                        Glide.with(activity)
                                .load(localPath)
                                .placeholder(R.drawable.account_avatar_default)
                                .into(avatarView);
                        Logger.log("onTaskBack,localPath  " + localPath);
                        return;
                    default:
                        break;
                }
                JsonStatusThread.showError(activity, uploadTask.status, uploadTask.message);
                break;
            default:
                break;
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.my_userinfo;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.account_user_photo:
                // The photo menu is anchored at the bottom of the window, and its layout is
                // animated in.
                popupWindow.showAtLocation(v, Gravity.BOTTOM, 0, 0);
                PopupHelper.show(activity, menuLayout, R.anim.account_popup_show);
                break;
            case R.id.account_row_nickname:
                // Each row opens AccountActivity with its own code, 9 to 14 in row order.
                AccountActivity.start(activity, (short) 9);
                break;
            case R.id.account_row_sex:
                AccountActivity.start(activity, (short) 10);
                break;
            case R.id.account_row_birthday:
                AccountActivity.start(activity, (short) 11);
                break;
            case R.id.account_row_city:
                AccountActivity.start(activity, (short) 12);
                break;
            case R.id.account_row_workstatus:
                AccountActivity.start(activity, (short) 13);
                break;
            case R.id.account_row_education:
                AccountActivity.start(activity, (short) 14);
                break;
            case R.id.account_row_letter:
                AccountActivity.start(activity, (short) 5);
                break;
            default:
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 判断是否修改
        if (UserInfo.getInstance().isValid()) {
            initPopupWindow();
        }
    }
}
