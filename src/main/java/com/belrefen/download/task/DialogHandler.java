/*
 * Shows alert dialogs for the network checks in DownloadController. Message 0 reports that there
 * is no network. Message 1 asks whether to download over mobile data and carries a DownloadParams
 * in obj for the confirm button.
 */
package com.belrefen.download.task;

import android.app.AlertDialog;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;

import com.ixberix.weikecpa.R;

class DialogHandler extends Handler {
	final DownloadController	manager;
	
	DialogHandler(DownloadController mgr) {
		manager = mgr;
	}
	
	public void handleMessage(Message msg) {
		// The dialog is built on the controller's context, so no activity has to be passed in.
		AlertDialog.Builder builder = new AlertDialog.Builder(manager.context);
		Object obj = msg.obj;
		
		switch(msg.what){
		case 0:
			builder.setMessage(R.string.taio_error_no_network);
			builder.setTitle(R.string.taio_notify);
			builder.setPositiveButton(R.string.known, new DismissListener(
					this));
			break;
		case 1:
			builder.setMessage(R.string.taio_is_mobile_model);
			builder.setTitle(R.string.taio_notify);
			builder.setPositiveButton(R.string.taio_iknow, new ResumeConfirmListener(
					this, obj));
			builder.setNegativeButton(R.string.cancel2, new CancelDialogListener(
					this));
			break;
		}
		
		AlertDialog  alertDialog = builder.create();
		// The system-alert window type lets the dialog appear without an activity window; Android
		// requires the system-alert-window permission for it.
		alertDialog.getWindow().setType(WindowManager.LayoutParams.TYPE_SYSTEM_ALERT);
		alertDialog.setCanceledOnTouchOutside(false);
		alertDialog.show();
		super.handleMessage(msg);
	}
}
