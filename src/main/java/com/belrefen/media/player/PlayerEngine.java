/*
 * Wraps one Android MediaPlayer behind MediaControl and reports its life cycle to one
 * PlayerCallback as short state codes: 1 after preparing and starting, 3 on buffering updates, 4
 * on pause, 5 on stop, and 2 or 6 on completion. attach must run before open, because attach
 * creates the player and registers this object as its prepared, buffering and completion listener.
 * open loads a source asynchronously, and onPrepared then seeks and starts. getInstance hands out
 * one shared instance, created on the first call.
 */
package com.belrefen.media.player;

import android.graphics.Point;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.view.SurfaceHolder;

import com.belrefen.media.c.MediaCacheWriter;
import com.belrefen.media.a.MediaControl;
import com.belrefen.media.a.MediaSource;
import com.belrefen.media.a.PlayerCallback;

import java.io.File;
import java.io.FileInputStream;

/**
 * 视频播放引擎
 */
public final class PlayerEngine implements MediaControl, MediaPlayer.OnBufferingUpdateListener, MediaPlayer.OnCompletionListener,
        MediaPlayer.OnPreparedListener {
    /**
     * Only the last attached callback receives notifications; while it is null, state changes go
     * unreported.
     */
    private PlayerCallback callback;
    private MediaPlayer mediaPlayer;
    private MediaCacheWriter cacheWriter;
    /**
     * Holds the last percentage, 0 to 100, from onBufferingUpdate; opening a new source does not
     * reset it.
     */
    private int bufferPercent;
    private int seekOnPrepare; /* 视频源播放前移动一下的位置 */

    /** engine soul */
    private static MediaControl sharedEngine;

    /** 通知状态 */
    private final void notifyCallback(short state) {
        if (callback != null) {
            callback.onPlayerStateChanged(state);
        }
    }

    public static final MediaControl getInstance() {
        if (sharedEngine == null) {
            sharedEngine = new PlayerEngine();
        }
        return sharedEngine;
    }

    /**
     * Stop and early completion both tear down through here. Both the player and the cache writer
     * are stopped and nulled, so the next attach builds a fresh player. This method sends no state
     * itself.
     */
    private final void releasePlayer() {
        if (mediaPlayer != null) {
            // stop throws IllegalStateException in states such as idle, and ignoring it lets
            // release still run.
            try {
                mediaPlayer.stop();
            } catch (IllegalStateException e) {
            }
            mediaPlayer.release();
            mediaPlayer = null;
        }
        if (cacheWriter != null) {
            cacheWriter.stop();
            cacheWriter = null;
        }
    }

    @Override
    public final void stop() {
        releasePlayer();
        // State 5 is sent after teardown, so during this callback position and duration already
        // read 0.
        notifyCallback((short) 5);
    }

    @Override
    public final void seekTo(int position) {
        if (mediaPlayer != null) {
            mediaPlayer.seekTo(position);
        }
    }

    @Override
    public final void attach(PlayerCallback callback) {
        this.callback = callback;
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnPreparedListener(this);
            mediaPlayer.setOnBufferingUpdateListener(this);
            mediaPlayer.setOnCompletionListener(this);
        }
    }

    @Override
    public final void open(MediaSource source) {
        // When prepare returns true, any running cache writer is stopped and replaced by one for
        // this source, and the 512 ms sleep blocks the calling thread before the URL is resolved.
        if (source.prepare()) {
            if (cacheWriter != null) {
                cacheWriter.stop();
            }
            cacheWriter = new MediaCacheWriter(source);
            try {
                Thread.sleep(512);
            } catch (Exception e) {
            }
        }
        source.resolvePlayUrl();
        // Without a resolved URL or an attached player, nothing is loaded and no state is sent.
        if (source.playUrl != null && mediaPlayer != null) {
            mediaPlayer.reset();
            // This is copied before loading so onPrepared can seek there, and setStartPosition can
            // overwrite it while preparation is pending.
            seekOnPrepare = source.position;
            try {
                if (source.storageType == 10) {
                    // 本地文件，从偏移 2 处开始读取
                    File file = new File(source.playUrl);
                    mediaPlayer.reset();
                    FileInputStream fs = new FileInputStream(file);
                    mediaPlayer.setDataSource(fs.getFD(), 2L, file.length());
                    fs.close();
                } else {
                    mediaPlayer.setDataSource(source.playUrl);
                }
                mediaPlayer.setLooping(false);
                mediaPlayer.prepareAsync();
            } catch (Exception ex) {
                // Any failure while setting the source tears everything down and reports state 5.
                stop();
            }
        }
    }

    @Override
    public final boolean setDisplay(SurfaceHolder holder) {
        if (mediaPlayer != null) {
            try {
                mediaPlayer.setDisplay(holder);
                return true;
            } catch (Exception e) {
            }
        }
        return false;
    }

    @Override
    public final void start() {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
    }

    @Override
    public final void setStartPosition(int position) {
        seekOnPrepare = position;
    }

    @Override
    public final boolean isPlaying() {
        return mediaPlayer != null ? mediaPlayer.isPlaying() : false;
    }

    @Override
    public final boolean pause() {
        // It reports state 4 and returns true only when something was playing, so pausing twice
        // sends one notification.
        if (isPlaying()) {
            mediaPlayer.pause();
            notifyCallback((short) 4);
            return true;
        }
        return false;
    }

    @Override
    public Point getVideoSize() {
        Point point = new Point();
        if (mediaPlayer != null) {
            point.x = mediaPlayer.getVideoWidth();
            point.y = mediaPlayer.getVideoHeight();
        }
        return point;
    }

    @Override
    public final int getCurrentPosition() {
        return mediaPlayer != null ? mediaPlayer.getCurrentPosition() : 0;
    }

    @Override
    public final int getDuration() {
        return mediaPlayer != null ? mediaPlayer.getDuration() : 0;
    }

    @Override
    public final int getBufferPercent() {
        return bufferPercent;
    }

    @Override
    public final void onBufferingUpdate(MediaPlayer mp, int percent) {
        bufferPercent = percent;
        notifyCallback((short) 3);
    }

    @Override
    public final void onCompletion(MediaPlayer mp) {
        // Completion within one second of the end counts as finished. With a 60000 ms duration,
        // position 59200 gives 60200 ≥ 60000, so state 2 is sent and stop then adds state 5.
        // Otherwise state 6 is sent and the player is freed without state 5.
        if (getCurrentPosition() + 1000 >= getDuration()) {
            notifyCallback((short) 2);
            stop();
        } else {
            notifyCallback((short) 6);
            releasePlayer();
        }

    }

    @Override
    public final void onPrepared(MediaPlayer mp) {
        if (mp != null) {
            // A value of 0 or below plays from the start. The value is cleared so a later prepare
            // seeks only if a new position is set.
            if (seekOnPrepare > 0) {
                mp.seekTo(seekOnPrepare);
                seekOnPrepare = 0;
            }
            mp.start();
            notifyCallback((short) 1);
        }
    }
}
