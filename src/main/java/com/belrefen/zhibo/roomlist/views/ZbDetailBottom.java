/*
 * Drives the bottom action bar of a live-room detail screen: a status button whose text and
 * colours follow the room's playback state, plus share and consult icons. bind must be called
 * first, because it finds the child views and stores the room and StateCallback that the other
 * methods use. A tap on the status button reports a state code to the callback, sends a join
 * request, or starts a reservation. The reservation's reply comes back through onResult, which
 * re-enables the bar and refreshes the label.
 */
package com.belrefen.zhibo.roomlist.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.share.ShareConfig;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.StateCallback;
import com.belrefen.util.ui.dialog.DialogListener;
import com.belrefen.util.ui.view.RoundRectButton;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.roomlist.request.BespeakTask;
import com.belrefen.zhibo.roomlist.request.JoinLiveTask;

/**
 * 直播详情底部狂
 */
public class ZbDetailBottom extends LinearLayout
        implements View.OnClickListener, ResultListener, DialogListener {
    /**
     * 底部状态区域
     */
    private RelativeLayout bottomView;
    /**
     * 状态按钮
     */
    private RoundRectButton statusButton;
    /**
     * 直播项
     */
    private LiveRoom liveItem;
    /**
     * freeIcon is shown by bind when the room is null or its price is 0 or below, and styleButton
     * hides it for state 4.
     */
    private ImageView freeIcon,
    /**
     * 分享
     * */
    shareButton, qqButton;
    /**
     * 对外的接口
     */
    private StateCallback actionListener;
    /**
     * 预约
     */
    public BespeakTask bespeakTask;
    private Context context;


    public ZbDetailBottom(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
    }


    /**
     * The timer runs one second less than the remaining time: a start 100 s away gives a 99000 ms
     * timer ticking every 1000 ms. The TextView and room are passed on to the timer.
     */
    private final void startCountdown(final long seconds, TextView timerText, LiveRoom item) {
        new BottomCountDownTimer(this, (seconds - 1) * 1000L, 1000L, timerText, item).start();
    }


    /**
     * Every dialog result falls to the default branch and is ignored.
     */
    @Override
    public void onDialogResult(int what, int step, long count) {
        switch (what) {
            default:
                return;
        }
    }


    public final void updateLabel(final TextView text, final LiveRoom liveItem1) {

        // Each call in state 0 starts another countdown timer, so repeated calls leave several
        // running. State 1 picks the reserved or unreserved text from isPlaying and adjusts the
        // right padding to match. States without a case show the ended text centred with no
        // padding.
        int stutas = liveItem1.getPlaybackState();

        switch (stutas) {
            case 0://准备中
                startCountdown((int) (liveItem1.startTime - System
                        .currentTimeMillis() / 1000), text, liveItem1);
                break;
            case 1:
                if (liveItem1.isPlaying()) {// 判断预约--------(已预约)
                    text.setText(R.string.details_order);
                    text.setPadding(0, 0, (int) (22.0f * DensityUtils.density), 0);
                } else {// 未预约--------------------------
                    text.setText(R.string.details_not_order);
                    text.setPadding(0, 0, (int) (12.0f * DensityUtils.density), 0);
                }
                break;
            case 2:
                text.setText(R.string.details_entry);
                break;
            case 3://回放
                text.setText(R.string.details_replay);
                break;
            default:// 直播已结束
                text.setText(R.string.details_end);
                text.setGravity(17);
                text.setPadding(0, 0, 0, 0);
                break;
        }
        // The button is restyled on every label update, using the same state and isPlaying flag as
        // the text above.
        styleButton(statusButton, stutas, liveItem1.isPlaying(), liveItem1);
    }


    public final void styleButton(final RoundRectButton button,
                                  final int stutas, final boolean isOrder, LiveRoom liveItem) {
        // State 1 has no case of its own and falls to default, where a reserved room gets a
        // disabled button and an unreserved one an enabled button. States 2 and 3 change only the
        // colours and leave the enabled flag as it was.
        switch (stutas) {
            case 0:// 未开始
                button.setEnabled(true);
                button.setColors(0xFFECA043, 0xFFD4903C, 0xFFECA043);
                break;

            case 2:
                button.setColors(
                        0xFFFFB458, 0xFFE5A24F, 0xFFFFB458);
                break;
            case 3:// 直播回放
                button.setColors(
                        0xFF80CFFF, 0xFF73BAE5, 0xFF80CFFF);
                break;
            case 4:// 已结束
                button.setColors(
                        0xFFC5C5C5, 0xFFC5C5C5, 0xFFC5C5C5);
                freeIcon.setVisibility(GONE);
                break;

            default:
                if (isOrder) {
                    button.setColors(
                            0xFF9DDF88, 0xFF8DC87A, 0xFF9DDF88);
                    button.setEnabled(false);
                } else {// 未预约
                    button.setEnabled(true);
                    button.setColors(
                            0xFF80D067, 0xFF73BB5C, 0xFF80D067);
                }
                break;
        }
    }

    public void bind(LiveRoom liveItem, StateCallback statusListener) {

        this.liveItem = liveItem;
        this.actionListener = statusListener;
        bottomView = (RelativeLayout) findViewById(R.id.rl_bottom_view);
        bottomView.setOnClickListener(this);
        statusButton = (RoundRectButton) findViewById(R.id.rb_zb_stutas);
        statusButton.setOnClickListener(this);
        statusButton.setGravity(Gravity.RIGHT | Gravity.CENTER_VERTICAL);
        statusButton.setCorner(5);
        shareButton = (ImageView) findViewById(R.id.iv_zb_detail_share);
        shareButton.setOnClickListener(this);
        qqButton = (ImageView) findViewById(R.id.iv_zb_detail_qq);
        qqButton.setOnClickListener(this);
        freeIcon = (ImageView) findViewById(R.id.iv_zb_free);
        if (liveItem != null && liveItem.price > 0) {
            freeIcon.setVisibility(GONE);
        } else {
            freeIcon.setVisibility(VISIBLE);
        }
        updateLabel(statusButton, liveItem);
    }

    @Override
    public void onResult(short reqId) {
        // The bar is re-enabled on every completion, undoing the disable set before a reservation
        // starts.
        bottomView.setEnabled(true);
        switch (reqId) {
            // 29 is the request id BespeakTask passes to its base class, so this branch handles
            // reservation replies: it toasts the reply message and reports state 9. Any other id
            // clears the flag and reports 10.
            case 29:
                if(bespeakTask != null){
                    CommonUtils.getToast(context).show(bespeakTask.message);
                }
                // The room is marked reserved only when the reservation succeeded (status 3).
                liveItem.togglePaused(bespeakTask != null && bespeakTask.status == 3);
                actionListener.onStateChanged((short) 9);
                break;
            default:
                liveItem.togglePaused(false);
                actionListener.onStateChanged((short) 10);
                break;
        }
        // The label is recomputed from the updated room, so the button follows the flag just set.
        updateLabel(statusButton, liveItem);

    }


    @Override
    public void onClick(View v) {

        if (v.getId() == R.id.rb_zb_stutas) {// 底部状态按钮-----------------------------
            // A logged-out tap reports state 13 and clears the summary of the room held by
            // ChatMessageManager. No request is sent.
            if (!UserInfo.getInstance().isLoggedIn()) {
                // 未登录--------------------------------------
                if (actionListener != null) {
                    actionListener.onStateChanged((short) 13);
                }

                LiveRoom room = ChatMessageManager.getInstanceWithContext(getContext()).getCurrentRoom();
                if (room != null) {
                    room.summary = "";
                }
            } else if (!liveItem.bought && liveItem.price > 0d) {
                // 未购买
            } else {
                // The tapped room becomes ChatMessageManager's current room before any
                // state-specific action.
                ChatMessageManager.getInstanceWithContext(getContext()).setCurrentRoom(liveItem);
                switch (liveItem.getPlaybackState()) {
                    // States 0 and 2 both enter the room: legacy rooms are shared through
                    // ChatMessageManager and report 15, and other rooms report 4. In both cases a
                    // join request is sent with no listener.
                    case 0:
                    case 2:
                        Logger.log("立即进入直播" + liveItem.isLegacy);
                        if (liveItem.isLegacy) {
                            ChatMessageManager.
                                    getInstanceWithContext(getContext()).shareRoom(getContext(), liveItem);
                            if (actionListener != null) {
                                actionListener.onStateChanged((short) 15);
                            }

                        } else {
                            // 立即进入直播
                            if (actionListener != null) {
                                actionListener.onStateChanged((short) 4);
                            }
                        }

                        new JoinLiveTask(null, liveItem.liveId).start();
                        break;
                    case 1:
                        if (!liveItem.isPlaying()) {// 未预约---------------
                            // bottomView stays disabled until onResult re-enables it. This view is
                            // passed as the listener, so the reply arrives there under id 29.
                            bottomView.setEnabled(false);
                            bespeakTask = new BespeakTask(this, liveItem, getContext());
                            bespeakTask.start();
                            // 友盟统计-----------------------------
                            com.umeng.a.b.a(context, "subscribeZhibo");
                        }
                        break;
                    case 3:
                        // State 17 is reported only when the room has a non-empty video id;
                        // otherwise the tap does nothing.
                        if (liveItem.videoId != null && !liveItem.videoId.equals("")) {
                            if (actionListener != null) {
                                actionListener.onStateChanged((short) 17);
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } else if (v.getId() == R.id.iv_zb_detail_share) {// 分享----------------------------
            // Title, image, content id and mode 1 are written into the ShareConfig singleton
            // before state 14 is reported.
            ShareConfig config = ShareConfig.getInstance();
            config.setTitle(liveItem.title);
            config
                    .setImageUrl(liveItem.imgUrl);
            config.setContentId(liveItem.liveId);
            config.setMode((short) 1);
            if (actionListener != null) {
                actionListener.onStateChanged((short) 14);
            }
        } else if (v.getId() == R.id.iv_zb_detail_qq) {// qq---------------------------------
            CommonUtils.openConsult(context);
            // 友盟统计--------------------------------
            com.umeng.a.b.a(context, "consultLesson");

        }

    }

}
