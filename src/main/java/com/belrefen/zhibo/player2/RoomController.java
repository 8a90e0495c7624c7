package com.belrefen.zhibo.player2;

import com.belrefen.media.b.AudioOutput;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.task.TaskListener;
import com.belrefen.util.ui.callback.StateCallback;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.command.PresentationCommand;
import com.belrefen.zhibo.command.VoiceCommand;
import com.belrefen.zhibo.message.MeetingConfig;
import com.belrefen.zhibo.net.task.ConfigFetchTask;
import com.belrefen.zhibo.net.task.JoinMeetingTask;
import com.belrefen.zhibo.net.task.ServerInfoTask;

/**
 * Runs the join, verify and config-fetch tasks and reports each result to listener as state codes.
 */
public final class RoomController implements ResultListener, TaskListener {

    private int stage;

    public StateCallback listener;
    public MeetingConfig roomState = new MeetingConfig();

    private PresentationCommand chatTask;
    public VoiceCommand player;

    public RoomController(LiveRoom room) {

        roomState.token = room.liveConfirm;
        roomState.roomId = room.liveConfig;
        roomState.lang = room.livePpt;
        roomState.server = room.liveId;
        roomState.userName = room.livePassword;
        roomState.userId = room.liveSalt;
        roomState.title = room.roomUrl;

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
                // existing one; otherwise it reports 5.
                if (roomState.paramsSet) {
                    listener.onStateChanged((short) 4);
                    if (chatTask == null) {
                        chatTask = new PresentationCommand(this,
                                (short) 1, roomState);
                    }
                    chatTask.start2();
                } else {
                    listener.onStateChanged((short) 5);
                }
                listener.onStateChanged((short) 1);
                break;
            default:
                break;
        }

    }

    @Override
    public void onStatus(short what, short status) {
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
