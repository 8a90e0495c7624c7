/*
 * Builds the spinner dialog that the DialogFragment shows; callers show and dismiss it through the
 * fragment.
 */
package com.belrefen.common.ui;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;

/**
 * 加载中对话框, a spinner the user cannot close by tapping outside.
 */
public class LoadingDialog extends DialogFragment {

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		ProgressDialog dialog = new ProgressDialog(getActivity());
		dialog.setIndeterminate(true);
		// Only outside taps are blocked; the back key still follows the fragment's cancelable
		// setting.
		dialog.setCanceledOnTouchOutside(false);
		return dialog;
	}
}
