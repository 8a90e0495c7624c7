package com.belrefen.util.http;

/**
 * Through DownloadThread, calls arrive on the main thread and progress is a percentage out of 100.
 */
public interface DownloadListener {
	/**
	 * 开始下载回调
	 */
	void onStart();

	/**
	 * 下载进度回调
	 * 
	 * @param current
	 *            当前完成数量。
	 * @param total
	 *            总数
	 */
	void onProgress(long current, long total);

	/** 下载错误回调 */
	void onError(Exception e);

	/**
	 * 下载成功回调
	 */
	void onSuccess();

	/**
	 * 取消下载回调
	 */
	void onCancel();
}
