/*
 * Process-wide entry point for starting, resuming, cancelling and deleting downloads.
 * startDownload reads the "wifi" preference and the current connectivity, then either posts a
 * message to DialogHandler or hands the job to a runnable on a new thread. Cancel and delete go
 * straight to their runnables. Every runnable works on the shared DownloadService.downloadingTasks
 * map keyed by file name, so resume, cancel and delete need a key that is already registered.
 */
package com.belrefen.download.task;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Message;

import com.c.a.e_2;
import com.belrefen.download.aidl.DownloadCompleteListener;
import com.belrefen.download.model.DownloadTask;
import com.belrefen.storage.PrefUtil;
import com.ixberix.weikecpa.DownloadService;

public class DownloadController extends e_2 {
	
	Context	                        context;
	private final boolean           resumeEnabled   = true;
	private final boolean           renameEnabled   = true;
	private Handler                 handler         = new DialogHandler(this);
	private static DownloadController	instance;
	
	private DownloadController(Context context) {
		this.context = context;
	}
	
	/**
	 * The first caller's context is kept for the life of the singleton, and contexts passed later
	 * are ignored.
	 */
	public static DownloadController getInstance(Context context) {
		if(null == instance) {
			synchronized(DownloadController.class) {
				instance = new DownloadController(context);
				instance.a(3);
			}
		}
		return instance;
	}
	
	/**
	 * Gives the task the first free notification slot, or 0 if none is free.
	 */
	public static synchronized void assignTaskId(DownloadTask task) {
		// Slots are visited in the key order of slotStates. A slot is free while its value is
		// false, and DownloadTaskListener.discardTask sets it back to false.
		for(Object key : DownloadService.slotStates.keySet()) {
			Integer tiv = (Integer) key;
			if(!(Boolean) DownloadService.slotStates.get(tiv)) {
				DownloadService.slotStates.put(tiv, true);
				task.setId(tiv.intValue());
				// The start time is set only when a slot is found; it becomes the timestamp of the
				// notification.
				task.setStartTime(System.currentTimeMillis());
				return;
			}
		}
		// Id 0 means no notification is shown. The progress callback retries the assignment on its
		// next call.
		task.setId(0);
	}
	
	
	/**
	 * Package-private so that ResumeConfirmListener can start the job after the user accepts
	 * mobile data.
	 */
	final void resumeTask(String fileName, DownloadCompleteListener callback) {
		new Thread(new ResumeTaskRunnable(this,
				fileName, callback)).start();
	}
	
	final void createTask(String url, String filePath, String className, DownloadCompleteListener callback) {
		new Thread(new CreateTaskRunnable(this,
				url, filePath, className, callback)).start();
	}
	
	public void cancelTask(String fileName) {
		new Thread(new CancelTaskRunnable(this, fileName)).start();
	}
	
	public void startDownload(boolean newTask, String url, String filePath, String className, DownloadCompleteListener callback) {
		// "wifi": only download over Wi-Fi unless the user agrees to use mobile data
		boolean wifimodel = PrefUtil.getBoolean(context, "wifi", true);
		ConnectivityManager connectivity = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo networkinfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
		// A missing mobile interface gives null, which is treated the same as not connected.
		NetworkInfo.State currentState = networkinfo == null ? null : networkinfo.getState();
		// This checks only that the Wi-Fi radio is switched on, not that it is connected.
		boolean wifiState = ((WifiManager) context
				.getSystemService(Context.WIFI_SERVICE))
				.isWifiEnabled();
		// With Wi-Fi-only off, the job starts when Wi-Fi is enabled or mobile data is connected.
		// Otherwise message 0 shows the no-network dialog.
		if(!wifimodel) {
			if(!wifiState && (currentState == null || currentState != NetworkInfo.State.CONNECTED)) {
				handler.sendEmptyMessage(0);
			} else if(newTask) {
				createTask(url, filePath, className, callback);
			} else {//回复已停止的下载任务
				resumeTask(url, callback);
			}
		} else {
			// With Wi-Fi-only on, a connected Wi-Fi network starts the job directly. A mobile-only
			// connection shows the confirm dialog (message 1), and no network at all shows message
			// 0.
			NetworkInfo wifiInfo = connectivity.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
			if(wifiInfo == null || !wifiInfo.isConnected()) {
				if(currentState == null || currentState != NetworkInfo.State.CONNECTED) {
					handler.sendEmptyMessage(0);
				} else {// 显示提示对话框
					// The params carry newTask so that the confirm button can choose between
					// create and resume.
					Message msg = new Message();
					msg.obj = new DownloadParams(this,
							newTask, url, filePath, className, callback);
					msg.what = 1;
					handler.sendMessage(msg);
				}
			} else if(newTask) {
				createTask(url, filePath, className, callback);
			} else {
				resumeTask(url, callback);
			}
		}
	}
	
	public void deleteTask(String url) {
		new Thread(new DeleteTaskRunnable(this, url)).start();
	}
}
