package com.belrefen.zhibo.player2;

import android.os.Handler;
import android.os.Looper;

import com.belrefen.account.data.UserInfo;
import com.belrefen.media.b.AudioOutput;
import com.belrefen.util.http.HttpUtil;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.task.TaskListener;
import com.belrefen.util.ui.callback.StateCallback;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.command.PresentationCommand;
import com.belrefen.zhibo.command.VoiceCommand;
import com.belrefen.zhibo.message.MeetingConfig;
import com.belrefen.zhibo.message.PageInfo;
import com.belrefen.zhibo.net.task.ConfigFetchTask;
import com.belrefen.zhibo.net.task.JoinMeetingTask;
import com.belrefen.zhibo.net.task.ServerInfoTask;

import java.io.File;
import java.io.FileOutputStream;

/**
 * Runs the join, verify and config-fetch tasks and reports each result to listener as state codes,
 * then the chat and voice tasks, whose statuses reach listener on the main thread.
 */
public final class RoomController implements ResultListener, TaskListener {

    private int stage;

    public StateCallback listener;
    public MeetingConfig roomState = new MeetingConfig();

    private PresentationCommand chatTask;
    public VoiceCommand player;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public RoomController(LiveRoom room) {

        roomState.token = room.liveConfirm;
        roomState.roomId = room.liveConfig;
        roomState.lang = room.livePpt;
        roomState.server = room.liveId;
        roomState.userName = room.livePassword;
        roomState.userId = room.liveSalt;
        // The meeting's fullName: the user's name in the room.
        roomState.title = UserInfo.getInstance().getNickname();

        stage = 5;
    }

    public void setAudio(AudioOutput audio) {
        if (player != null) {
            player.setAudioSink(audio);
        }
    }

    public final void dispatchEvent(Object vote){
        if (chatTask != null){
            chatTask.sendPublicMessage(vote);
        }
    }

    @Override
    public final void onResult(short resultCode) {
        // Once release() clears the listener, late task results are dropped.
        if (listener == null) {
            return;
        }
        switch (resultCode) {
            // Result 1: a ready room fetches its config and reports nothing yet. Otherwise it
            // reports 3 then 1, and state 1 makes ChatFlags check readiness and close.
            case 1:
                if (roomState.ready) {
                    new ConfigFetchTask(this, roomState)
                            .execute(new Void[]{null});
                    break;
                }
                listener.onStateChanged((short) 3);
                listener.onStateChanged((short) 1);
                break;
            case 2:
                // Result 2: no baseUrl reports 3; otherwise 2 starts playback in ChatFlags. State
                // 1 always follows.
                if (roomState.baseUrl == null) {
                    listener.onStateChanged((short) 3);
                } else {
                    listener.onStateChanged((short) 2);
                }
                listener.onStateChanged((short) 1);
                break;
            case 3:
                // Result 3: with params set it reports 4 and starts the chat task, reusing an
                // existing one, and the voice task, whose audio output state 14 makes; otherwise
                // it reports 5.
                if (roomState.paramsSet) {
                    listener.onStateChanged((short) 4);
                    if (chatTask == null) {
                        chatTask = new PresentationCommand(this,
                                (short) 1, roomState);
                    }
                    chatTask.start2();
                    if (player == null) {
                        player = new VoiceCommand(this, (short) 2, roomState);
                    }
                    player.start2();
                    listener.onStateChanged((short) 14);
                } else {
                    listener.onStateChanged((short) 5);
                }
                listener.onStateChanged((short) 1);
                break;
            default:
                break;
        }

    }

    /**
     * Statuses of the chat task, on its threads: 19 (the page is known) fetches the page's slide
     * into pptDir and reports 11 (12 when it could not be had) and 13; 9 (messages arrived) is
     * passed on; 17 (the connection ended) reports 8, which closes the room.
     */
    @Override
    public void onStatus(short what, short status) {
        switch (status) {
            case 19:
                post(fetchPage() ? (short) 11 : (short) 12);
                post((short) 13);
                break;
            case 9:
                post((short) 9);
                break;
            case 17:
                post((short) 8);
                break;
            default:
                break;
        }
    }

    /** Hands the state to the listener on the main thread, unless release() cleared it by then. */
    private void post(final short state) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onStateChanged(state);
                }
            }
        });
    }

    /**
     * Saves the slide of the current page (lang + presentation + "/" + page) as a .ppt file in
     * pptDir, where deletePptFiles finds it, and points pageInfo.url at it.
     */
    private boolean fetchPage() {
        PageInfo page = roomState.pageInfo;
        byte[] data = HttpUtil.fetchWithCookies(roomState.lang + page.presentation + "/" + page.page,
                roomState.messages);
        if (data == null) {
            return false;
        }
        File file = new File(roomState.pptDir, page.presentation + "_" + page.page + ".ppt");
        try {
            FileOutputStream out = new FileOutputStream(file);
            out.write(data);
            out.close();
        } catch (Exception e) {
            return false;
        }
        page.url = file.getPath();
        return true;
    }

    /**
     * True once result 3 has created the chat task, until release() clears it.
     */
    public boolean isTaskRunning() {
        return chatTask != null;
    }

    /**
     * Disconnects chat, then the player, detaches the listener and clears pending data.
     */
    public final void release() {
        if (chatTask != null) {
            chatTask.disconnect();
            chatTask = null;
        }
        if (player != null) {
            player.disconnect();
            player = null;
        }
        if (listener != null) {
            listener = null;
        }
        if (roomState != null) {
            roomState.clearPending();
        }
    }

    public final void startLoading() {
        // Each task receives a single null Void argument.
        new JoinMeetingTask(this, roomState).execute(new Void[]{null});
    }

    public final void startVerify() {
        new ServerInfoTask(this, roomState).execute(new Void[]{null});
    }
}
