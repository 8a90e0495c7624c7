/*
 * Handles update-check results for SettingFragment. Status 0 shows the fragment's update badge
 * and, on a manual check only, passes the response to the update agent. Status 1 hides the badge
 * and, on a manual check, shows a toast saying there is no update. Every status ends with
 * dismissInstance, including automatic checks.
 */
package com.belrefen.setting.page;

import android.app.Activity;
import android.view.View;

import com.belrefen.common.util.CommonUtils;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateResponse;

/**
 *           检查升级结果
 */
class UpdateCheckListener implements
        UmengUpdateListener {

    /**
     * Accessed for its package-visible updateBadge and manualCheck fields.
     */
    final SettingFragment fragment;

    private final Activity activity;

    UpdateCheckListener(SettingFragment fragment,
                        Activity activity) {
        this.fragment = fragment;
        this.activity = activity;

    }

    /**
     *
     * @param updateInfo
     *            更新信息类
     */
    @Override
    public void onUpdateReturned(int updateStatus,
                  UpdateResponse updateInfo) {
        switch (updateStatus) {
            case 0:
                fragment.updateBadge.setVisibility(View.VISIBLE);
                if (fragment.manualCheck) {
                    UmengUpdateAgent.a(activity,
                            updateInfo);
                }
                break;
            case 1:
                fragment.updateBadge.setVisibility(View.GONE);
                if (fragment.manualCheck) {
                    CommonUtils.getToast(activity)
                            .show(R.string.act_set_no_update);
                }
                break;
            default:
                break;
        }
        // Runs after every status, so the waiting dialog from a manual check is closed even for
        // statuses 0 and 1 and any other value.
        CustDialogActivity.dismissInstance();
    }
}
