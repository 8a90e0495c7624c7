package com.belrefen.media.a;

/**
 * 播放器状态回调
 * 
 */
public interface PlayerCallback {

	/**
	 * 
	 * 告知播放器当前状态
	 * 
	 * 
	 * @param state
	 *            播放器状态
	 */
	public abstract void onPlayerStateChanged(short state);

}
