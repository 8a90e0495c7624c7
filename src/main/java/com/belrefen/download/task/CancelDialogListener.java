/*
 * Click listener for the negative button of the mobile-data dialog; it only dismisses the dialog
 * and starts no download.
 */
package com.belrefen.download.task;

import android.content.DialogInterface;

class CancelDialogListener implements DialogInterface.OnClickListener {
	final DialogHandler	handler;
	
	CancelDialogListener(DialogHandler h) {
		handler = h;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
