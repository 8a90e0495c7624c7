package com.belrefen.media.a;

import android.graphics.Point;
import android.view.SurfaceHolder;

/**
 * 控制媒体播放
 * 
 */
public interface MediaControl {

	/** 获取视频时长 */
	int getDuration();

	/** 获取视频宽度 */
	int getVideoWidth();

	/** 获取视频高度 */
	int getVideoHeight();

	/** 判断是否正在播放 */
	boolean isPlaying();

	/** 播放完毕 */
	boolean isCompleted();

	/** 停止播放 */
	public void stop();

	/** 播放视频 */
	void start();

	/** 指定播放位置 */
	void seekTo(int msec);

	/**
	 * 设置音量
	 * 
	 * @param percent
	 *            音量百分比
	 */
	void setVolume(int percent);

	/** 获取画面尺寸 */
	Point getVideoSize();

	/** 播放状态监听器 */
	void setStateListener(PlayerCallback listener);

	/** 数据源 */
	void setMediaSource(MediaSource ms);

	/** 渲染输出 */
	boolean setDisplay(SurfaceHolder sh);

}
