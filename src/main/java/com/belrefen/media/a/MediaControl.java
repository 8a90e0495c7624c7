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

	/** 判断是否正在播放 */
	boolean isPlaying();

	/** 停止播放 */
	public void stop();

	/** 播放视频 */
	void start();

	/** 指定播放位置 */
	void seekTo(int msec);

	/** 暂停，正在播放时返回true */
	boolean pause();

	/** 准备完成后跳转的位置 */
	void setStartPosition(int msec);

	/** 获取当前位置 */
	int getCurrentPosition();

	/** 获取缓冲百分比 */
	int getBufferPercent();

	/** 获取画面尺寸 */
	Point getVideoSize();

	/** 播放状态监听器 */
	void attach(PlayerCallback listener);

	/** 数据源 */
	void open(MediaSource ms);

	/** 渲染输出 */
	boolean setDisplay(SurfaceHolder sh);

}
