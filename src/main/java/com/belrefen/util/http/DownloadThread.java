/*
 * Runs a single HttpHelper download on its own thread and acts as that helper's DownloadListener,
 * turning each callback into a message for a DownloadHandler so the user's listener hears it on
 * the main thread. cancel() clears the listener and stops the helper's read loop.
 */
package com.belrefen.util.http;

import android.os.Handler;
import android.os.Message;

import java.io.File;

/** 下载线程类 */
public class DownloadThread extends Thread implements DownloadListener {

	/** 下载监听器 */
	DownloadListener listener;
	/** 上次进度 */
	private int lastPercent = 0;
	/** 网络地址 */
	private String url;
	/** 下载结果保存文件目标路径 */
	private File target;
	/** 注意这里的HttpHelper实例功能单一，仅用来执行下载请求 */
	private HttpHelper http;
	/** 线程消息处理 */
	private Handler handler;
	/** 取消标记，可作为判断是否暂停下载 */
	boolean cancelled;

	public DownloadThread(String url, File target) {
		this.url = url;
		this.target = target;
		http = new HttpHelper();
		// 设置连接和读取超时最大为两个小时，视情况自己调节最大超时
		http.setConnectTimeout(7200000).setReadTimeout(7200000);
		handler = new DownloadHandler(this);
		cancelled = false;
	}

	/** 开始 */
	@Override
	public void onStart() {
		handler.sendEmptyMessage(DownloadHandler.WHAT_DOWNLOAD_START);
	}

	/** 下载进度 */
	@Override
	public void onProgress(long current, long total) {
		Message msg = this.handler.obtainMessage();
		// Example: 2500 of 10000 bytes gives 25; a message goes out only when the value rises
		// above the last one sent, so each whole percent is reported at most once, and an unknown
		// length of -1 gives no progress messages.
		int percent = (int) (current * 100 / total);
		// 当下载进度有变化时才回调，减少消息处理次数
		if (percent > this.lastPercent) {
			this.lastPercent = percent;
			msg.arg1 = percent;
			msg.what = DownloadHandler.WHAT_DOWNLOAD_PROGRESS;
			msg.sendToTarget();
		}
	}

	public void setListener(DownloadListener listener) {
		this.listener = listener;
	}

	/** 下载错误 */
	@Override
	public void onError(Exception e) {
		Message msg = this.handler.obtainMessage();
		msg.obj = e;
		msg.what = DownloadHandler.WHAT_DOWNLOAD_ERROR;
		msg.sendToTarget();
	}

	/** 下载成功 */
	@Override
	public void onSuccess() {
		handler.sendEmptyMessage(DownloadHandler.WHAT_DOWNLOAD_SUCCESS);
	}

	/** 下载取消，通常在这里删除文件 */
	@Override
	public void onCancel() {
		// Deletes the partial file before the cancel message is posted.
		if (target != null && target.exists()) {
			target.delete();
		}
		handler.sendEmptyMessage(DownloadHandler.WHAT_DOWNLOAD_CANCEL);
	}

	public void cancel() {
		cancelled = true;
		// Cleared here so already-queued events find no listener on the main thread.
		listener = null;
		http.cancel();
	}

	public boolean isCancelled() {
		return cancelled;
	}

	@Override
	public void run() {
		http.download(url, target, this);
	}
}
