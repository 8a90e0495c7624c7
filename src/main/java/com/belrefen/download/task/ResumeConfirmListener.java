/*
 * Handles the confirm button of the mobile-data dialog. It first turns the Wi-Fi-only preference
 * off, so later startDownload calls skip the dialog, then creates or resumes the download
 * described by the DownloadParams in params.
 */
package com.belrefen.download.task;

import android.content.DialogInterface;

import com.belrefen.storage.PrefUtil;

class ResumeConfirmListener implements DialogInterface.OnClickListener {
	final DialogHandler	handler;
	private final Object				params;
	
	ResumeConfirmListener(DialogHandler h, Object params) {
		handler = h;
		this.params = params;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		
		PrefUtil.putBoolean(handler.manager.context, "wifi", false);
		
		DownloadParams params = (DownloadParams)this.params;
		
		// A true value here means startDownload was called with newTask set, so a new task is
		// created; false resumes the existing one.
		if(params.resumable) {
			handler.manager.createTask(
					params.url, params.savePath, params.className, params.callback);
		} else {
			handler.manager.resumeTask(params.url, params.callback);
					
		}
		
		dialog.dismiss();
	}
}
