/*
 * Settings screen with rows for contact, feedback and hotline, an update row, a Wi-Fi switch kept
 * in local preferences, and a push-notice switch saved through the server. initData wires the
 * rows, restores both switches from preferences (default true), hides the live-setting row for
 * logged-out users and starts an automatic update check. The notice switch sends a
 * LivePushRequest, and only a reply with status 3 writes the "notice" preference. updateBadge and
 * manualCheck are package-visible so that UpdateCheckListener can set the badge and decide whether
 * to react visibly.
 */
package com.belrefen.setting.page;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.ui.SlideListener;
import com.belrefen.common.ui.SlideSwitcher;
import com.belrefen.setting.hotline.HotlineDialer;
import com.belrefen.setting.request.LivePushRequest;
import com.belrefen.storage.PrefUtil;
import com.belrefen.util.crypto.ActivityUtil;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.OptionActivity;
import com.ixberix.weikecpa.R;
import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;

/**
 *           设置页面
 */
public class SettingFragment extends BaseTitleFragment implements
        View.OnClickListener, SlideListener, ResultListener {

    /**
     * rowIds and rowTextIds are parallel arrays read at the same index; each row must contain a
     * tv_title child.
     */
    private static final int[] rowIds = { R.id.rl_contact, R.id.rl_feedback,
            R.id.rl_hotline };
    private static final int[] rowTextIds = { R.string.set_contact,
            R.string.set_feed_back, R.string.set_hotline };

    /**
     * Created on the first hotline tap, reused for later taps and released in onDestroy.
     */
    private HotlineDialer hotlineDialer;

    private RelativeLayout updateRow;

    ImageView updateBadge;

    /**
     * False for the automatic check in initData and set to true by a tap on the update row.
     * Nothing in this class sets it back to false.
     */
    boolean manualCheck = false;
    private TextView versionText;
    private SlideSwitcher wifiSwitch;
    private SlideSwitcher noticeSwitch;

    private RelativeLayout liveSettingRow;

    /**
     * Only this latest request is read in onResult; each slide detaches and replaces it.
     */
    private LivePushRequest noticeTask;

    @Override
    public void initData() {
        super.initData();
        createCloseButton();

        setTitle(R.string.set_ger);

        View view;
        TextView labelText;
        for (int i = 0; i < rowIds.length; i++) {
            view = titleView.findViewById(rowIds[i]);
            view.setOnClickListener(this);
            labelText = (TextView) view.findViewById(R.id.tv_title);
            labelText.setText(rowTextIds[i]);
        }

        updateRow = (RelativeLayout) titleView
                .findViewById(R.id.rl_update);
        updateRow.setOnClickListener(this);
        updateBadge = (ImageView) titleView
                .findViewById(R.id.iv_point_update);
        versionText = (TextView) titleView
                .findViewById(R.id.tv_update_version);
        // The version name is shown with a "V" prefix.
        versionText.setText("V" + ActivityUtil.getVersionName((Context) activity));

        wifiSwitch = (SlideSwitcher) titleView
                .findViewById(R.id.ss_wifi);
        wifiSwitch.setSlideListener(this);
        // A Wi-Fi setting that was never stored reads as true.
        boolean wifiEnabled = PrefUtil.getBoolean(
                activity, "wifi", true);
        wifiSwitch.setOpen(wifiEnabled);
        liveSettingRow = (RelativeLayout) titleView
                .findViewById(R.id.rl_live_setting);
        noticeSwitch = (SlideSwitcher) titleView
                .findViewById(R.id.ss_push_notice);
        noticeSwitch.setSlideListener(this);
        // Visibility is decided once, from the login state at the time initData runs.
        if (!UserInfo.getInstance().isLoggedIn()) {
            liveSettingRow.setVisibility(View.GONE);
        } else {
            liveSettingRow.setVisibility(View.VISIBLE);
        }
        boolean noticeOpen = PrefUtil.getBoolean(
                activity, "notice", true);
        noticeSwitch.setOpen(noticeOpen);
        // manualCheck is still false here, so the listener only updates the badge, without a toast
        // or dialog.
        checkUpdate(activity);

    }

    @Override
    public void onSlide(SlideSwitcher v, boolean isOpen) {
        switch (v.getId()) {
            case R.id.ss_wifi:
                // The Wi-Fi choice is stored at once, with no server round trip.
                if (isOpen) {
                    PrefUtil.putBoolean(activity,
                            "wifi", true);
                    showTip(R.string.set_wifi_open);
                } else {
                    PrefUtil.putBoolean(activity,
                            "wifi", false);
                    showTip(R.string.set_wifi_close);
                }
                break;
            case R.id.ss_push_notice:
                // A closed switch sends "1" and an open switch sends "2". onResult maps these
                // values back to the stored preference.
                String flag = "1";
                if (isOpen) {
                    flag = "2";
                }
                // onResult reads only noticeTask, so the previous request is detached before the
                // field is replaced.
                if (noticeTask != null) {
                    noticeTask.detach();
                }
                noticeTask = new LivePushRequest(this,
                        (short) 10);
                noticeTask.setValue(flag);
                noticeTask.start();
                break;
            default:
                break;
        }
    }

    @Override
    public void onResult(short requestID) {
        switch (requestID) {
            case 10:
                if (noticeTask != null) {
                    switch (noticeTask.status) {
                        case 3:
                            // The preference comes from the value the request sent, not from the
                            // switch. Example: opening the switch sends "2", and status 3 then
                            // stores notice=true. Any other status shows an error and leaves the
                            // preference unchanged, even though the switch has already moved.
                            if (noticeTask.getValue().equals("1")) {
                                // 关闭推送
                                PrefUtil.putBoolean(activity,
                                        "notice", false);
                                showTip(R.string.set_notice_closed);
                            } else if (noticeTask.getValue()
                                    .equals("2")) {
                                // 开启推送
                                PrefUtil.putBoolean(activity,
                                        "notice", true);
                                showTip(R.string.set_notice_opened);
                            }
                            break;
                        default:
                            JsonStatusThread.showError(activity,
                                    noticeTask.status,
                                    noticeTask.message);
                            break;
                    }

                }
                break;
            default:
                break;
        }
    }

    /**
     * 检查更新
     */
    private final void checkUpdate(Activity activity) {
        // Registers a new UpdateCheckListener holding this fragment and the given activity, then
        // calls the update agent with that activity.
        UmengUpdateAgent.b(false);
        UmengUpdateAgent.setUpdateListener(new UpdateCheckListener(this,
                activity));
        UmengUpdateAgent.a(activity);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_setting;
    }

    /**
     *           释放窗体
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        // Passing null replaces the listener registered in checkUpdate, which holds references to
        // this fragment and its activity.
        UmengUpdateAgent.setUpdateListener((UmengUpdateListener) null);
        // release clears the dialer's activity and number before the field is dropped.
        if (hotlineDialer != null) {
            hotlineDialer.release();
            hotlineDialer = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_contact:
                // The contact and feedback rows open OptionActivity with the short ids 2994 and
                // 2995.
                OptionActivity.start(activity,
                        (short) 2994);
                break;
            case R.id.rl_feedback:
                OptionActivity.start(activity,
                        (short) 2995);
                break;
            case R.id.rl_hotline:
                if (hotlineDialer == null) {
                    hotlineDialer = new HotlineDialer(
                            getActivity(), null);
                }
                hotlineDialer.showDialog();
                break;
            case R.id.rl_update:
                // The waiting dialog opened here is closed by UpdateCheckListener. manualCheck is
                // set before the check starts so the listener shows its result to the user.
                CustDialogActivity.showById(
                        getActivity(),
                        R.string.act_set_update_now);
                manualCheck = true;
                checkUpdate(getActivity());
                break;
            default:
                break;
        }
    }
}
