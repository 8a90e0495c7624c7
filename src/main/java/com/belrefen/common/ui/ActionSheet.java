/*
 * Wraps an AlertDialog as a bottom sheet. The chained setters only store values, and show reads
 * them all at once to build the dialog, so every setter must be called before show. The sheet is
 * itself the dialog's click and cancel listener and turns those events into ActionSheetListener
 * calls.
 */
package com.belrefen.common.ui;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.support.v4.app.FragmentManager;
import android.view.Gravity;

/**
 * 底部选项菜单: a list of items and a cancel button at the bottom of the screen. The setters
 * return this so calls can be chained.
 */
public class ActionSheet implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener {

	private final Activity activity;
	private boolean cancelable;
	private String cancelText;
	private String[] items;
	private ActionSheetListener listener;

	private ActionSheet(Activity activity) {
		this.activity = activity;
	}

	public static ActionSheet create(Activity activity, FragmentManager fm) {
		return new ActionSheet(activity);
	}

	public ActionSheet setCancelable(boolean cancelable) {
		this.cancelable = cancelable;
		return this;
	}

	public ActionSheet setCancelText(String text) {
		cancelText = text;
		return this;
	}

	public ActionSheet setItems(String[] items) {
		this.items = items;
		return this;
	}

	public ActionSheet setListener(ActionSheetListener l) {
		listener = l;
		return this;
	}

	public void show() {
		AlertDialog dialog = new AlertDialog.Builder(activity).setItems(items, this)
				.setNegativeButton(cancelText, this).setCancelable(cancelable)
				.setOnCancelListener(this).create();
		// Moving the window to the bottom edge is what makes the plain list dialog look like a
		// sheet.
		dialog.getWindow().setGravity(Gravity.BOTTOM);
		dialog.show();
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		if (listener == null) {
			return;
		}
		// Item indexes start at 0 while BUTTON_NEGATIVE is negative, so the two cases never clash.
		if (which == DialogInterface.BUTTON_NEGATIVE) {
			listener.onDialogCheck(this, true);
		} else {
			listener.onDialogSelect(this, which);
		}
	}

	@Override
	public void onCancel(DialogInterface dialog) {
		// The back key lands here, and so does an outside tap when the sheet is cancelable; both
		// report false. The cancel button dismisses the dialog instead of cancelling it, so it is
		// reported once, through onClick.
		if (listener != null) {
			listener.onDialogCheck(this, false);
		}
	}
}
