/*
 * Click listener for the button of the no-network dialog; it only dismisses the dialog.
 */
package com.belrefen.download.task;

import android.content.DialogInterface;

class DismissListener implements DialogInterface.OnClickListener {
	final DialogHandler	handler;
	
	DismissListener(DialogHandler h) {
		handler = h;
	}
	
	public void onClick(DialogInterface dialog, int which) {
		dialog.dismiss();
	}
}
