/*
 * Runs the live room screen. initData reads the current room and wires the PPT, bottom and
 * room-list view groups to this fragment. onResume builds a RoomController for that room and
 * starts its join step, and the controller reports back through onStateChanged. State codes 1 and
 * 2 post a readiness check and start verification; 14 and 16 create and refresh the audio output;
 * 11 to 13 feed slides and page numbers to the PPT view; 8 releases the controller and closes the
 * screen. The child groups send their own event codes to onCellClick. Rotation switches a
 * full-screen PPT layout on and off.
 */
package com.belrefen.zhibo.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.media.AudioManager;
import android.os.Handler;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.RelativeLayout;
import android.widget.SeekBar;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.ToastHelper;
import com.belrefen.media.VolumeReceiver;
import com.belrefen.media.b.AudioOutput;
import com.belrefen.util.crypto.ActivityUtil;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.callback.StateCallback;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.player2.RoomController;
import com.belrefen.zhibo.roomlist.views.ZhiboPptGroup;
import com.belrefen.zhibo.roomlist.views.ZhiboRoomBottomGroup;
import com.belrefen.zhibo.roomlist.views.ZhiboRoomListGroup;

/**
 * Live room screen. It takes clicks, event codes from its child view groups (onCellClick) and
 * state codes from RoomController (onStateChanged), and posts itself to check that the room has
 * started.
 */
public final class ChatFlags extends BaseTitleFragment implements
        View.OnClickListener, StateCallback, CellClickListener,
        Runnable {

    /**
     * Room read from ChatMessageManager's current room; the RoomController made in onResume is
     * built from it, and its liveId goes with every activity result passed to the bottom group.
     */
    private LiveRoom roomInfo;
    /**
     * Fetched the first time state 2 arrives; onStop abandons focus only when it exists.
     */
    private AudioManager audioManager;

    private ZhiboPptGroup pptGroup;
    private String title;

    /**
     * The base class's title layout, hidden in landscape and shown again in portrait.
     */
    private RelativeLayout contentLayout;
    private View bottomView;
    private ZhiboRoomListGroup roomListGroup;
    private ZhiboRoomBottomGroup roomBottomGroup;

    /**
     * Static, so shared by every instance; onStop reads it and, when false, keeps the controller
     * for that one stop and sets it back to true so the next stop releases again.
     */
    public static boolean finishOnStop = true;
    public static boolean paused = false;
    /** Cleared when the photo panel opens. */
    public static boolean keyboardOpen = false;

    /**
     * Created in initData and set to null by release(); used only to post the readiness check on
     * state 1.
     */
    private Handler handler;
    /**
     * Created in onResume when null; state 8 sets it to null, and releaseController does so only
     * when the activity is finishing, so the next onResume builds a fresh one.
     */
    private RoomController roomController;
    private ChatMessageManager roomAdapter;
    private InputMethodManager inputMethodManager;

    /**
     * Registered at most once in onResume and unregistered in onDestroy; the null checks stop a
     * second registration or unregistration.
     */
    private VolumeReceiver networkReceiver;
    /**
     * Null until state 14 creates it and again after releaseController; setPlayerVolume and state
     * 16 do nothing while it is null.
     */
    private AudioOutput volumeControl;

    /**
     * Runs the base setup, then reads the room before roomInfo.title is used; icon clicks go to
     * onClick and all three view groups send their event codes to onCellClick.
     */
    @Override
    public void initData() {
        super.initData();
        handler = new Handler();
        initRoomInfo();
        roomAdapter = new ChatMessageManager(activity);
        this.setTitle(roomInfo.title);
        // The PPT view's own title in full screen, and the title bar full screen hides.
        title = roomInfo.title;
        contentLayout = titleLayout;
        createIconButton(R.drawable.acc_ic_cancel).setOnClickListener(this);

        bottomView = titleView.findViewById(R.id.rl_bottom_view);
        pptGroup = (ZhiboPptGroup) titleView.findViewById(R.id.rl_ppt_view);
        pptGroup.setListener(this);
        roomBottomGroup = (ZhiboRoomBottomGroup) titleView
                .findViewById(R.id.rl_bottom);
        roomBottomGroup.setFatherGroupView(bottomView);
        roomBottomGroup.setBottomListener(this);
        roomListGroup = (ZhiboRoomListGroup) titleView
                .findViewById(R.id.list_group);
        roomListGroup.setListener(this);
        inputMethodManager = (InputMethodManager) activity
                .getApplicationContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
    }

    /**
     * Needs the window's decor view to exist already, since peekDecorView does not create it.
     */
    private void hideKeyboard() {
        View view = activity.getWindow().peekDecorView();
        inputMethodManager.hideSoftInputFromWindow(view.getWindowToken(), 0);

    }

    /**
     * Every result goes to the bottom group's sendImage with the room's liveId; no request or
     * result code is filtered here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        roomBottomGroup.sendImage(requestCode, resultCode, data,
                roomInfo.liveId);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.zb_fm_room;
    }

    /**
     * current room initializing
     */
    private void initRoomInfo() {
        // The current room must already be set in ChatMessageManager, because initData reads its
        // title right after this call.
        roomInfo = ChatMessageManager.getInstanceWithContext(activity)
                .getCurrentRoom();
    }

    @Override
    public final void release() {
        handler = null;
    }

    /**
     * Until the controller's params are set every click only shows a toast; after that only the
     * top-left button acts, dispatching result 18.
     */
    @Override
    public void onClick(View v) {
        if (!roomController.roomState.paramsSet) {
            new ToastHelper(activity).show(getString(R.string.zhibo_init));
            return;
        }
        int id = v.getId();
        if (id != R.id.ll_ppt_bottom && id == R.id.gen_btn_topleft) {
            dispatchResult((short) 18);
        }

    }

    @Override
    public void onCellClick(View v, int eventCode) {
        // Codes from the child groups: 1 volume bar moved, 3/4 leave/enter full screen (portrait/
        // landscape), 6/7 hide/show the PPT view, 5/8 hide panels or keyboard, 9/10 pass the
        // controller and adapter to the groups, 11 load rooms with no pending list.
        switch (eventCode) {
            case 1:
                // 音量控制条处理
                if (null != v) {
                    // The seek bar's progress goes straight to the audio output as the volume, so
                    // it takes effect only after state 14.
                    SeekBar seek_volume = (SeekBar) v;
                    if (null != seek_volume) {
                        setPlayerVolume(seek_volume.getProgress());
                    }
                }
                break;
            case 2:
                pptGroup.setTitle(title);
                break;
            case 3:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                break;
            case 4:
                activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                break;
            case 6:
                // isShown is false when any parent is hidden, so in that case 6 does nothing and 7
                // sets the view VISIBLE again.
                if (pptGroup.isShown()) {
                    pptGroup.setVisibility(View.GONE);
                }
                break;
            case 7:
                if (!pptGroup.isShown()) {
                    pptGroup.setVisibility(View.VISIBLE);
                }
                break;

            case 8:
                hideKeyboard();
                break;
            // Closes the bottom group's face panels before hiding the keyboard; code 8 hides only
            // the keyboard.
            case 5:
                roomBottomGroup.hideFacePanels();
                hideKeyboard();
                break;
            case 10:
                roomBottomGroup.setChatHelpers(roomAdapter, roomController);
                break;
            // Loads the list with no pending rooms, while controller state 9 loads
            // roomState.pending.
            case 11:
                roomListGroup.loadRooms(null);
                break;
            case 9:
                roomListGroup.setHelpers(roomController, roomAdapter);
                break;
            default:
                break;
        }
    }

    /**
     * States 1, 2, 4, 5 and 14 come directly from RoomController.onResult; 8, 9, 11, 12 and 13
     * arrive through its posts on the main thread.
     */
    @Override
    public final void onStateChanged(short state) {
        switch (state) {
            // The check runs later through the handler, after the current state dispatch has
            // returned.
            case 1:
                handler.post(this);
                break;
            // Sent when verification found a base URL: audio focus is taken and the verify task
            // starts.
            case 2:
                startPlayback();
                break;
            // Before posting 11, the controller saved the slide into pptDir and pointed
            // pageInfo.url at that file.
            case 11:
                pptGroup.pptView.loadImage(roomController.roomState.pageInfo.url);
                break;
            case 12:
                pptGroup.pptView.loadImage(null);
                break;
            case 13:
                pptGroup.pptView.setPage(roomController.roomState.pageInfo.page,
                        roomController.roomState.pageInfo.total);
                break;
            case 9:
                roomListGroup.loadRooms(roomController.roomState.pending);
                break;
            case 14:
                // State 14 creates volumeControl. State 16 reads it, and does nothing until 14
                // has arrived.
                volumeControl = new AudioOutput(activity);
                pptGroup.setMaxVolume(volumeControl.getMaxVolume());
                pptGroup.setVolume(volumeControl.getVolume());
                roomController.setAudio(volumeControl);
                break;
            case 16:
                if (volumeControl != null) {
                    pptGroup.setVolume(volumeControl.getVolume());
                }
                break;
            // Sent when the chat connection ends; dropping the controller here leaves onStop
            // nothing to release before the screen closes.
            case 8:
                if (null != roomController) {
                    roomController.release();
                }
                roomController = null;
                finishActivity();
                break;
            default:
                break;
        }
    }

    /**
     * Requests lasting focus on the music stream with no focus listener, then starts the
     * controller's verify task.
     */
    private void startPlayback() {
        if (audioManager == null) {
            audioManager = (AudioManager) activity
                    .getSystemService(Context.AUDIO_SERVICE);
        }
        audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC,
                AudioManager.AUDIOFOCUS_GAIN);
        roomController.startVerify();
    }

    // --- check room status
    @Override
    public void run() {
        if (roomController.roomState != null
                && !roomController.roomState.ready) {
            new ToastHelper(activity).show(R.string.zhibo_not_start);
            finishActivity();
        }
    }

    public void onExit() {
        finishActivity();
    }

    /**
     * set the player's volume
     *
     * @param volume
     */
    private void setPlayerVolume(int volume) {
        if (volumeControl != null) {
            volumeControl.setVolume(volume);
        }
    }

    /**
     * Always disconnects the controller's tasks and clears its listener. Slide files are deleted
     * and the controller dropped only while the activity is finishing; otherwise onResume reuses
     * it and, finding no chat task, starts loading again.
     */
    private final void releaseController() {
        if (roomController != null) {
            roomController.release();
            if (activity.isFinishing()) {
                roomController.roomState.deletePptFiles();
                roomController = null;
            }
        }
        volumeControl = null;
    }

    /**
     * Sets the listener again on each load because release() clears it; a new controller and a
     * released one both lack a chat task, so both restart the join step.
     */
    @Override
    public final void onResume() {
        super.onResume();

        if (networkReceiver == null) {
            networkReceiver = new VolumeReceiver(this);
            activity.registerReceiver(networkReceiver,
                    networkReceiver.getIntentFilter());
        }

        if (roomController == null) {
            roomController = new RoomController(roomInfo);
            String pptDir = activity.getCacheDir().getAbsolutePath();
            roomController.roomState.pptDir = pptDir;
        }
        if (!roomController.isTaskRunning()) {
            roomController.listener = this;
            roomController.startLoading();
        }
    }

    /**
     * Focus is abandoned on every stop, whether or not the controller is kept.
     */
    @Override
    public final void onStop() {
        super.onStop();
        if (audioManager != null) {
            audioManager.abandonAudioFocus(null);
        }
        if (finishOnStop) {
            releaseController();
        } else {
            finishOnStop = true;
        }
    }

    /**
     * Landscape hides the list, content and bottom bar, sets the window full screen, shows the PPT
     * top bar and hides the keyboard; portrait undoes each step and also clears
     * FLAG_LAYOUT_NO_LIMITS.
     */
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        boolean isLandscape = ActivityUtil.isLandscape(activity);
        if (isLandscape) {
            roomListGroup.listLayout.setVisibility(View.GONE);
            contentLayout.setVisibility(View.GONE);
            roomBottomGroup.setVisibility(View.GONE);
            if (roomListGroup.listLayout != null) {
                pptGroup.pptView.setFullscreen(true);
            }
            activity.getWindow().setFlags(
                    WindowManager.LayoutParams.FLAG_FULLSCREEN,
                    WindowManager.LayoutParams.FLAG_FULLSCREEN);
            titleView.findViewById(R.id.rl_ppt_top).setVisibility(View.VISIBLE);
            hideKeyboard();
        } else {
            titleView.findViewById(R.id.rl_ppt_top).setVisibility(View.GONE);
            WindowManager.LayoutParams attrs = activity.getWindow()
                    .getAttributes();
            // Clears only the full-screen bit and keeps the window's other flags.
            attrs.flags &= (~WindowManager.LayoutParams.FLAG_FULLSCREEN);
            activity.getWindow().setAttributes(attrs);
            activity.getWindow().clearFlags(
                    WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            if (roomListGroup.listLayout != null) {
                roomListGroup.listLayout.setVisibility(View.VISIBLE);
            }
            contentLayout.setVisibility(View.VISIBLE);
            roomBottomGroup.setVisibility(View.VISIBLE);
            pptGroup.pptView.setFullscreen(false);
        }
        super.onConfigurationChanged(newConfig);

    }

    /**
     * Landscape updates the PPT full-screen icon and returns true; in portrait an open face panel
     * is closed and true returned, otherwise result 18 is dispatched and false returned.
     */
    @Override
    public boolean isBackAllowed() {
        if (ActivityUtil.isLandscape(activity)) {
            pptGroup.updateFullScreenIcon();
        } else
            // 表情操作
            if (roomBottomGroup.faceLayout.isShown()) {
                roomBottomGroup.faceLayout.setVisibility(View.GONE);
            } else {
                dispatchResult((short) 18);
                return false;
            }
        return true;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (networkReceiver != null) {
            activity.unregisterReceiver(networkReceiver);
            networkReceiver = null;
        }
    }
}
