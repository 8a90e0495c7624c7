/*
 * Fetches the current user's profile in the background and applies it to its UserInfoFragment on
 * the UI thread. doInBackground posts a signed "accessUserInfo" form for the stored uid.
 * onPostExecute parses the JSON reply, stores the fields in the fragment and in the fragment's
 * shared form map, then refreshes the rows through setCallback. It always dismisses the progress
 * dialog that loadUserInfo opened, and it needs UserInfoFragment.requestParams to exist already.
 */
package com.belrefen.account.ui;

import android.os.AsyncTask;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.HttpUtil;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

import java.util.HashMap;

import org.json.JSONObject;

/**
 * 获取并展示用户信息的异步任务。
 */
class UserInfoFetchTask extends AsyncTask<Void, Void, String> {
    private final UserInfoFragment owner;

    UserInfoFetchTask(UserInfoFragment fragment) {
        this.owner = fragment;
    }

    @Override
    protected String doInBackground(Void... params) {
        return requestUserInfo(params);
    }

    @Override
    protected void onPostExecute(String response) {
        handleResponse(response);
    }

    private String requestUserInfo(Void[] params) {
        HashMap<String, String> requestParams = new HashMap<>();
        // Concatenation turns the numeric uid into form text; for example, 42 becomes "42".
        final String uid = "" + UserInfo.getInstance().getUid();

        ApiConfig.sign(requestParams, "accessUserInfo");
        requestParams.put("act", "accessUserInfo");
        requestParams.put("uid", uid);

        return HttpUtil.postFormString(ApiConfig.url, requestParams);
    }

    private void handleResponse(String response) {
        // A null reply only shows the empty-response toast.
        if (response == null) {
            owner.toastHelper.show(R.string.msg_response_empty);
        } else {
            Logger.log(response);
            try {
                JSONObject json = new JSONObject(response);
                final int status = json.getInt("status");
                final String msg = json.getString("ret");

                // Status 100 carries a data object. Any missing required key makes getString
                // throw, and the catch below skips the rest of the update.
                if (status == 100) {
                    final JSONObject ret = json.getJSONObject("data");

                    int membersId = ret.optInt("members_id");
                    String headPic = ret.getString("img");
                    int studentId = ret.optInt("student_id");
                    String nickname = ret.getString("nickname");
                    String sex = ret.getString("sex");
                    String birthday = ret.getString("birthday");
                    String city = ret.getString("city");
                    String workstatus = ret.getString("workstatus");
                    String education = ret.getString("education");
                    // The img value must be present, but it is then replaced by the avatar URL
                    // already held in the singleton, so that URL is what the page shows.
                    headPic = UserInfo.getInstance().getAvatarUrl();
                    owner.userInfo = new UserInfo(membersId, studentId, headPic, nickname, sex, birthday, city,
                            workstatus, education);

                    // 将ID，昵称，性别，生日，城市，工作状态，学历等信息保存到请求变量中存储，
                    // 用来修改用户信息时使用，在修改信息的时候有的可能用不到，但也一并保存了
                    UserInfoFragment.requestParams.put("studentId", "" + studentId);
                    UserInfoFragment.requestParams.put("nickname", nickname);
                    UserInfoFragment.requestParams.put("sex", sex);
                    UserInfoFragment.requestParams.put("birthday", birthday);
                    UserInfoFragment.requestParams.put("city", city);
                    UserInfoFragment.requestParams.put("workstatus", workstatus);
                    UserInfoFragment.requestParams.put("education", education);
                    // setCallback both fills the rows and copies these values into the UserInfo
                    // singleton.
                    owner.setCallback(owner.userInfo);
                } else if (status == 104) {
                    // Status 104 clears the stored user, opens AccountActivity with code 1 and
                    // closes the page. Other statuses only show the server's ret text.
                    owner.toastHelper.show(msg);
                    UserInfo.getInstance().clear(owner.activity);
                    AccountActivity.start(owner.activity, (short) 1);
                    owner.finishActivity();
                } else {
                    owner.toastHelper.show(msg);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Outside the try, so the dialog is dismissed for null replies, every status and parse
        // errors alike.
        CustDialogActivity.dismissInstance();
    }
}
