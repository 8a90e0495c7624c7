package com.belrefen.share;

/**
 * ShareView reports 1904 on each click, then at most one result event.
 */
public interface ShareListener {
	/**
	 * 分享事件回调
	 * 
	 * @param event
	 *            1904 开始, 1905 成功, 1906 取消, 1907 失败
	 */
	void onShareEvent(int event);
}
