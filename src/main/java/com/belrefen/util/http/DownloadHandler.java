/*
 * Carries download events from the worker thread to the main thread and forwards each message kind
 * to the owning DownloadThread's listener, dropping every message once the listener is cleared or
 * the download is cancelled.
 */
package com.belrefen.util.http;

import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** 下载线程的消息处理类 */
@SuppressLint("HandlerLeak") class DownloadHandler extends Handler {

	/** 由 {@link Looper#getMainLooper()} 实例化，属主线程 */
	public DownloadHandler(DownloadThread dt) {
		super(Looper.getMainLooper());
		this.owner = dt;
	}

	/** 在主线程中把消息分发给下载监听器 */
	@Override
	public void handleMessage(Message msg) {
		// Checked on the main thread at delivery time, so events queued before cancel() are still
		// discarded.
		if (this.owner.listener == null || owner.cancelled) {
			return;
		}
		switch (msg.what) {
		case WHAT_DOWNLOAD_START:// 开始下载
			owner.listener.onStart();
			break;
		case WHAT_DOWNLOAD_PROGRESS:// 下载进度
			// arg1 holds a whole percentage, so the total is always reported as 100.
			owner.listener.onProgress(msg.arg1, 100);
			break;
		case WHAT_DOWNLOAD_SUCCESS:// 下载成功分发回调
			owner.listener.onSuccess();
			break;
		case WHAT_DOWNLOAD_ERROR:// 下载错误
			Exception e = (Exception) msg.obj;
			owner.listener.onError(e);
			break;
		case WHAT_DOWNLOAD_CANCEL:// 下载取消
			owner.listener.onCancel();
			break;
		}
	}

	/** 属主，即{@link DownloadThread}实例 */
	final DownloadThread owner;
	/** 下载开始 */
	public static final int WHAT_DOWNLOAD_START = 1;
	/** 下载进度信息 */
	public static final int WHAT_DOWNLOAD_PROGRESS = 2;
	/** 下载成功 */
	public static final int WHAT_DOWNLOAD_SUCCESS = 4;
	/** 下载错误 */
	public static final int WHAT_DOWNLOAD_ERROR = 16;
	/** 下载废弃或取消 */
	public static final int WHAT_DOWNLOAD_CANCEL = 8;

}
