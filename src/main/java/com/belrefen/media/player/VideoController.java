/*
 * Abstract base for an on-screen video player: a subclass supplies view ids, the MediaControl and
 * the play-button icon, and bindViews wires the surface, bars, play button and seek bar to that
 * control. Playback states arrive through onPlayerStateChanged, and state 1 starts a self-posting
 * tick loop in run. That loop resizes the surface, watches for a seek to land, moves the seek bar
 * and hides idle controls. Seek bar progress is in thousandths of the duration. All controllers
 * share one static MediaSource, and savedPosition carries the position between suspend, seeks and
 * that source.
 */
package com.belrefen.media.player;

import android.content.Context;
import android.graphics.Point;
import android.media.AudioManager;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.SeekBar;

import com.belrefen.media.a.MediaControl;
import com.belrefen.media.a.MediaSource;
import com.belrefen.media.a.PlayerCallback;
import com.belrefen.util.ui.callback.GestureHandler;

/**
 * 内置播放器控制，提供默认视频控制功能
 */
public abstract class VideoController implements Runnable, View.OnClickListener, View.OnTouchListener, SeekBar.OnSeekBarChangeListener, PlayerCallback {

    /**
     * 从view中获取播放器的子view的资源id
     * 
     * @param section
     *            区块：1 控制块，2 控制条，3 播放窗口，4 播放按钮，5 进度条，6 顶部栏
     */
    protected abstract int getViewId(int section);

    /** 获取播放器控制实例 */
    protected abstract MediaControl createMediaControl();

    /**
     * 根据播放状态动态获取图标
     * 
     * @param button
     *            播放按钮
     */
    protected abstract int getPlayIconRes(View button);

    /** 按钮相应 */
    protected void onChildClick(View v) {

    }

    /**
     * This is called on each state 1, which resume and a play click also send, not only the first
     * prepare.
     */
    protected void onPlayerPrepared() {

    }

    /**
     * This is called on state 1, on every tick of run, and after a seek bar drag ends.
     */
    protected void onProgressUpdate() {

    }

    protected void onControlsVisibilityChanged(boolean visible) {

    }

    /**
     * Called when run sees the position change after a seek bar drag (state 8).
     */
    protected void onStalled() {

    }

    /** 播放停止 */
    protected void onPlaybackReset() {

    }

    /**
     * Called from run on each tick, from the fourth tick on, while the position has not moved
     * since a seek bar drag (state 9).
     */
    protected void onStallTimeout() {

    }

    /**
     * Called on states 5 and 6.
     */
    protected void onPlaybackEnded() {

    }

    /** 在进度条移动时调用 */
    protected void onSeekApplied() {

    }

    // 视频控制，播放管理组件
    private ImageView playButton; // 播放按钮
    private SeekBar seekBar; // 播放进度
    protected View controlView; // 控制块
    protected View bottomBar; // 控制条
    protected View topBar; // 控制条

    private SurfaceView surfaceView; // 播放窗口
    private SurfaceHolder surfaceHolder;
    /**
     * This is null when createMediaControl returned null, and bindViews then skips audio setup.
     */
    public MediaControl mediaControl; // 播放控制
    /**
     * This field has two roles. It is the position copied into the shared source on states 4, 5
     * and 6. Inside run it is also the previous tick's position, used to detect a seek landing.
     */
    protected int savedPosition; // 上一次保存的位置

    private GestureHandler gestureHandler;
    private boolean displayPending; // surfaceview需要设置播放画面；
    private int lastWidth, lastHeight; // 上一次变化后的宽 高
    private boolean seekPending; // 记录等待跳转
    private int stallCount; // seekPending 挂起次数
    /**
     * Counts the milliseconds the bars have stayed visible without dragging, summed in run; at
     * 3800 the bars are hidden.
     */
    protected long idleTime; // 控件无操作时间
    protected boolean seeking; // 表示正在拖动控制条
    /**
     * Target of step seeks in milliseconds. A value of 0 means none yet, so the next step seeds it
     * from the current position.
     */
    protected int seekTarget;

    /**
     * Set while step seeks are pending, so run leaves the seek bar where the steps put it.
     */
    protected boolean seekActive;
    protected AudioManager audioManager;
    protected int maxVolume;
    /**
     * When true, seek bar and step seeks are ignored; bindViews clears it.
     */
    protected boolean locked;

    /**
     * Lets run add the real elapsed time to idleTime instead of assuming the 255 ms delay.
     */
    private long lastTickTime; // 上次执行run的时间，起始时间
    private TranslateAnimation slideAnimations[]; // 显示或隐藏动画为4个，向上显示，向下隐藏，向下显示，向上隐藏

    /** 公用媒体源 **/
    private static MediaSource sharedSource;

    /**
     * Created and reset on the first call; after that every controller uses this same static
     * source.
     */
    public static final MediaSource getSharedSource() {
        if (sharedSource == null) {
            sharedSource = new MediaSource();
            sharedSource.reset();
        }
        return sharedSource;
    }

    /** 停止 */
    public final void stop() {
        // Cleared first so the state 5 callback, if the control sends it during stop, leaves the
        // shared source position unchanged.
        savedPosition = 0;
        mediaControl.stop();
    }

    /** 暂停 */
    public final void pause() {
        mediaControl.pause();
    }

    /** 保存当前位置后停止 */
    public final void suspend() {
        // Kept so the state 5 callback can copy it into the shared source position.
        savedPosition = mediaControl.getCurrentPosition();
        mediaControl.stop();
    }

    /** 恢复播放 */
    public final void resume() {
        MediaSource source = getSharedSource();
        // A prepared source reuses the existing player. Clearing lastWidth and lastHeight makes
        // the next tick refit the surface. start runs only when there is no surface or the display
        // could be set; an unprepared source is reopened through attachPlayer.
        if (source.status == MediaSource.STATUS_PREPARED) {
            lastWidth = lastHeight = 0;
            mediaControl.attach(this);
            if (surfaceView != null) {
                surfaceView.setVisibility(View.VISIBLE);
            }
            if (surfaceView == null || mediaControl.setDisplay(surfaceHolder)) {
                mediaControl.start();
                onPlayerStateChanged((short) 1);
            }
        } else {
            attachPlayer();
        }
        source.markIdle();
    }

    protected final void bindViews(View container) {
        locked = false;
        // 获取组件
        int resid = getViewId(3);
        // An id of 0 means that section is absent and its views stay null.
        if (resid != 0) {
            surfaceView = (SurfaceView)container.findViewById(resid);
            surfaceHolder = surfaceView.getHolder();
        }

        resid = getViewId(1);
        if (resid != 0) {
            controlView = container.findViewById(resid);
            gestureHandler = new GestureHandler(controlView);
            controlView.setOnTouchListener(this);
            // The bottom bar and top bar are looked up inside the control view, and the play
            // button and seek bar inside the bottom bar.
            resid = getViewId(2);
            if (resid != 0) {
                bottomBar = controlView.findViewById(resid);
                resid = getViewId(4);
                if (resid != 0) {
                    playButton = (ImageView)bottomBar.findViewById(resid);
                    playButton.setOnClickListener(this);
                }
                resid = getViewId(5);
                if (resid != 0) {
                    seekBar = (SeekBar)bottomBar.findViewById(resid);
                    // A maximum of 1000 means progress is in thousandths of the duration, as
                    // toProgress and updateProgress expect.
                    seekBar.setMax(1000);
                    seekBar.setProgress(0);
                    seekBar.setOnSeekBarChangeListener(this);
                }
            }
            resid = getViewId(6);
            if (resid != 0) {
                topBar = controlView.findViewById(resid);
            }
        }

        // init player
        mediaControl = createMediaControl();
        if (mediaControl != null) {
            audioManager = (AudioManager)container.getContext().getSystemService(Context.AUDIO_SERVICE);
            maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        seeking = false;
        lastTickTime = System.currentTimeMillis();
        idleTime = seekTarget = 0;
    }

    /**
     * 设置屏幕常亮
     */
    public final void setScreenKeepOn(boolean keepOn) {
        if (controlView != null) {
            if (keepOn) {
                controlView.setKeepScreenOn(true);
            } else {
                controlView.setKeepScreenOn(false);
            }

        }
    }

    /**
     * 相对progress（1000分比列）转化为 毫秒
     */
    protected final int toProgress(int progress) {
        // Converts thousandths into milliseconds: 250 of 600000 ms gives 150000. The long product
        // keeps durations over 2147483 ms from overflowing int, and an unknown duration gives 0.
        int duration = mediaControl.getDuration();
        return duration > 0 ? (int)(duration * (long)progress / 1000) : 0;
    }

    /**
     * 毫秒转化为00:00:00 形式
     */
    protected final String formatTime(int time) {
        // Truncates to whole seconds and never wraps the hours: 3725000 ms gives 01:02:05.
        time = time / 1000;
        int s = time % 60;
        time = time / 60;
        int m = time % 60;
        time = time / 60;
        int h = time;

        StringBuilder buffer = new StringBuilder();
        if (h < 10) {
            buffer.append('0');
        }
        buffer.append(h);
        buffer.append(':');
        if (m < 10) {
            buffer.append('0');
        }
        buffer.append(m);
        buffer.append(':');
        if (s < 10) {
            buffer.append('0');
        }
        buffer.append(s);

        return buffer.toString();
    }

    /**
     * 前进/后退
     * 
     * @param type
     *            {后退|前进}
     */
    private final void seekByStep(int type) {
        if (!locked) {
            seeking = seekActive = true;
            int offset = 1000;
            // Repeated steps add up from the first target. The actual seek happens only when
            // onTouch sees the drag end (type 2), and only for a target above 0.
            if (seekTarget == 0) {
                seekTarget = mediaControl.getCurrentPosition();
            }
            if (type < 0) {
                seekTarget -= offset;
                if (seekTarget < 0) {
                    seekTarget = 0;
                }
            } else {
                seekTarget += offset;
                if (seekTarget > mediaControl.getDuration()) {
                    seekTarget = mediaControl.getDuration();
                }
            }
            // Only the seek bar moves here, and seekActive keeps run from overwriting it.
            updateProgress(seekTarget);
            onSeekApplied();
        }
    }

    /**
     * 调整音量
     * 
     * @param type
     *            小于0增加，否则降低
     */
    private final void adjustVolume(int type) {
        int volume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        // A negative type raises the volume one step and any other value lowers it; flag 0 shows
        // no system volume panel.
        if (type < 0) {
            volume++;
            if (type >= maxVolume) {
                int limit = maxVolume;
            }
        } else {
            volume--;
        }
        audioManager.setStreamVolume(AudioManager.STREAM_MUSIC, volume, 0);
    }

    protected final void updateProgress(int position) {
        if (seekBar != null) {
            // This is the inverse of toProgress: 150000 ms of 600000 ms gives 250. A zero or
            // negative position, or a duration not yet known (0), gives 0.
            int duration = mediaControl.getDuration();
            int progress = position > 0 && duration > 0 ? (int)((long)position * 1000 / duration) : 0;
            seekBar.setProgress(progress);
        }
    }

    /**
     * 设置播放画面的宽高，按播放内容的大小
     */
    private final void updateSurfaceSize() {
        // The fit uses the control view's size, so the surface view needs the control view bound
        // too. It is redone only when that size changes.
        int width = controlView.getWidth(), height = controlView.getHeight();
        if (lastWidth != width || lastHeight != height) {
            Point contentSize = mediaControl.getVideoSize();
            int contentWidth = contentSize.x, contentHeight = contentSize.y;
            // Leaving lastWidth and lastHeight unchanged here makes later ticks retry until the
            // video size is known.
            if (contentWidth <= 0 || contentHeight <= 0) {
                return; // 尚无画面尺寸
            }
            lastWidth = width;
            lastHeight = height;
            int heightNeeded;
            int widthNeeded;
            // Fits the content inside the view and keeps its aspect ratio. A 1600x900 video in a
            // 1000x1000 view has a width ratio of 1.6, above the height ratio of 0.9, so it gets
            // 1000x562; integer division drops the fraction before Math.round.
            if ((float)contentWidth / width > (float)contentHeight / height) {
                widthNeeded = width;
                heightNeeded = Math.round(contentHeight * width / contentWidth);
            } else {
                heightNeeded = height;
                widthNeeded = Math.round(contentWidth * height / contentHeight);
            }
            // Sizes within 2 pixels of the view snap to the full size, so rounding leaves no thin
            // border.
            if (widthNeeded + 2 >= width) {
                widthNeeded = width;
            }
            if (heightNeeded + 2 >= height) {
                heightNeeded = height;
            }
            surfaceHolder.setFixedSize(widthNeeded, heightNeeded);
        }
    }

    /** 显示隐藏控制条 */
    public final void setControlsVisible(boolean visible) {
        // Animations are built on first use with the bar height at that moment, then reused. Index
        // 0 shows and 1 hides the bottom bar; index 2 shows and 3 hides the top bar.
        if (slideAnimations == null) {
            slideAnimations = new TranslateAnimation[4];
        }
        seeking = false;
        final float u = 0;
        if (visible) {
            // Only bars whose visibility actually changes are animated: 192 ms to show, 384 ms to
            // hide.
            if (bottomBar != null && bottomBar.getVisibility() != View.VISIBLE) {
                if (slideAnimations[0] == null) {
                    slideAnimations[0] = new TranslateAnimation(u, u, bottomBar.getHeight(), u);
                    slideAnimations[0].setDuration(192L);
                }
                bottomBar.startAnimation(slideAnimations[0]);
                bottomBar.setVisibility(View.VISIBLE);
            }
            if (topBar != null && topBar.getVisibility() != View.VISIBLE) {
                if (slideAnimations[2] == null) {
                    slideAnimations[2] = new TranslateAnimation(u, u, 0 - topBar.getHeight(), u);
                    slideAnimations[2].setDuration(192L);
                }
                topBar.startAnimation(slideAnimations[2]);
                topBar.setVisibility(View.VISIBLE);
            }
            idleTime = 0;
        } else {
            if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
                if (slideAnimations[1] == null) {
                    slideAnimations[1] = new TranslateAnimation(u, u, u, bottomBar.getHeight());
                    slideAnimations[1].setDuration(384L);
                }
                bottomBar.startAnimation(slideAnimations[1]);
                bottomBar.setVisibility(View.GONE);
            }
            if (topBar != null && topBar.getVisibility() == View.VISIBLE) {
                if (slideAnimations[3] == null) {
                    slideAnimations[3] = new TranslateAnimation(u, u, u, 0 - topBar.getHeight());
                    slideAnimations[3].setDuration(384L);
                }
                topBar.startAnimation(slideAnimations[3]);
                topBar.setVisibility(View.GONE);
            }
        }
        onControlsVisibilityChanged(visible);
    }

    /** engine回调 */
    @Override
    public final void onPlayerStateChanged(short state) {
        switch (state) {
            case 1:
                // State 1 also restarts the tick loop, and removing pending callbacks first keeps
                // only one loop posted.
                updateProgress(mediaControl.getCurrentPosition());
                setScreenKeepOn(true);
                onPlayerPrepared();
                onProgressUpdate();
                if (playButton != null) {
                    playButton.setImageResource(getPlayIconRes(playButton));
                }
                lastTickTime = System.currentTimeMillis();
                if (controlView != null) {
                    controlView.removeCallbacks(this);
                    controlView.postDelayed(this, 383L);
                }
                break;
            case 3: // 缓冲进度更新
                if (seekBar != null) {
                    // The buffer percent, 0 to 100, is scaled by 10 to the bar's 0 to 1000 range.
                    seekBar.setSecondaryProgress(mediaControl.getBufferPercent()*10);
                }
                break;
            case 4:
            case 6:
                setScreenKeepOn(false);
                MediaSource source = getSharedSource();
                source.setProtocol(state);
                // Only a saved position above 0 is copied, so a cleared value leaves the source
                // position as it was.
                if (savedPosition > 0) {
                    source.position = savedPosition;
                }
                if (playButton != null) {
                    playButton.setImageResource(getPlayIconRes(playButton));
                }
                if (state == 6) {
                    onPlaybackEnded();
                }
                break;
            case 5:
                setScreenKeepOn(false);
                getSharedSource().markIdle();
                if (savedPosition > 0) {
                    getSharedSource().position = savedPosition;
                }
                onPlaybackEnded();
                break;
            case 8:
                onStalled();
                break;
            // PlayerEngine sends this just before its stop, so the state 5 that follows finds
            // savedPosition at 0 and keeps the source position.
            case 2:
                savedPosition = 0;
                onPlaybackReset();
                break;
            case 9:
                onStallTimeout();
                break;
        }

    }

    /** 切换媒体源 */
    protected final void attachPlayer() {
        // attach must come before open so the control has a player to load into. If setting the
        // display fails here, displayPending makes run retry it on each tick.
        if (surfaceView != null) {
            surfaceView.setVisibility(View.VISIBLE);
        }
        mediaControl.attach(this);
        MediaSource source = getSharedSource();
        mediaControl.open(source);
        // With PlayerEngine this is set after open and replaces the position open took from the
        // source, because preparation finishes later.
        mediaControl.setStartPosition(1);
        if (surfaceView != null) {
            displayPending = !mediaControl.setDisplay(surfaceHolder);
        }
    }

    @Override
    public final void onClick(View v) {
        if (playButton == v) {
            // With PlayerEngine, pausing reports state 4, which resets the keep-screen-on flag and
            // copies savedPosition into the source.
            if (mediaControl.isPlaying()) {
                mediaControl.pause();
            } else {
                mediaControl.start();
                // State 1 starts the tick loop again, which ended while paused.
                onPlayerStateChanged((short) 1);
            }
            playButton.setImageResource(getPlayIconRes(v));
        } else {
            onChildClick(v);
        }
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // While the thumb is held, idle hiding stops, and the seek happens on release.
        seeking = true;
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        if (seekBar == this.seekBar && !locked) {
            // savedPosition takes the position right after seekTo. seekPending then makes run
            // report state 8 once later positions differ, or state 9 while they keep matching.
            int progress = toProgress(seekBar.getProgress());
            mediaControl.seekTo(progress);
            savedPosition = mediaControl.getCurrentPosition();
            onProgressUpdate();
            seekPending = true;
            seeking = false;
        }
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Gestures are acted on only when the handler consumed the event. Types 11 and 12 raise
        // and lower the volume, and 13 and 14 step back and forward.
        boolean result = gestureHandler != null ? gestureHandler.onTouch(v, event) : false;
        if (result) {
            switch (gestureHandler.touchType) {
                case 1: // 点击
                    if (bottomBar != null) {
                        setControlsVisible(!(bottomBar.getVisibility() == View.VISIBLE));
                    }
                    break;
                case 2: // 拖动结束，执行跳转
                    if (!locked) {
                        // Applies the accumulated step target, then clears it so the next step
                        // starts from the current position.
                        if (seekTarget > 0) {
                            mediaControl.seekTo(seekTarget);
                        }
                        seekActive = seeking = false;
                        seekTarget = 0;
                    }
                    break;
                case 11:
                    adjustVolume(-1);
                    break;
                case 12:
                    adjustVolume(1);
                    break;
                case 13:
                    seekByStep(-1);
                    break;
                case 14:
                    seekByStep(1);
                    break;
            }
        }
        return result;
    }

    @Override
    public final void run() {
        // The loop only reschedules itself while playing. Once playback pauses or stops it ends,
        // and it is posted again when state 1 arrives in onPlayerStateChanged.
        if (mediaControl.isPlaying()) {
            if (surfaceView != null) {
                if (displayPending) {
                    displayPending = !mediaControl.setDisplay(surfaceHolder);
                } else {
                    updateSurfaceSize();
                }
            }
            // 判断等待超时
            int position = mediaControl.getCurrentPosition();
            // savedPosition still holds the previous tick's position here, so any change means the
            // seek has landed.
            if (savedPosition != position && seekPending) { // 有新的位置了
                seekPending = false;
                stallCount = 0;
                onPlayerStateChanged((short) 8);

            } else if (seekPending) { // 位置未变化，挂起
                stallCount++;
                // Counts unchanged ticks; from the fourth tick on, state 9 is sent on every tick
                // until the position moves.
                if (stallCount > 3) {
                    onPlayerStateChanged((short) 9);
                }
            }
            savedPosition = position;
            if (!seekActive) { // 主动拖动了进度条，则不更新
                updateProgress(mediaControl.getCurrentPosition());
            }
            onProgressUpdate();
            if (bottomBar != null && bottomBar.getVisibility() == View.VISIBLE) {
                if (seeking) {
                    idleTime = 0;
                } else {
                    // Adds the real time since the last tick; at the 255 ms rhythm, about 15 ticks
                    // reach 3800 ms and hide the bars.
                    idleTime += (System.currentTimeMillis() - lastTickTime);
                }
                if (idleTime >= 3800L) {
                    setControlsVisible(false);
                }
            }
            lastTickTime = System.currentTimeMillis();
            if (controlView != null) {
                controlView.postDelayed(this, 255L);
            }
        }
    }
}
