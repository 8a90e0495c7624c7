package com.belrefen.util.ui.dialog;

/**
 * 弹窗结果回调
 */
public interface DialogListener {
	/**
	 * code: -1025 shown, -1021 confirm, -1023 cancel, -1024 done, -1020 released; dialogType is
	 * the dialog's type (1 confirm, 2 alert, 3 text); id is the value setPending returned.
	 */
	void onDialogResult(int code, int dialogType, long id);
}
