/*
 * Handles QuestionFragment's leave dialog: confirming submits the answers, and cancelling closes
 * the page without submitting.
 */
package com.belrefen.tiku.chapter;

import com.belrefen.common.base.ConfirmListener;

class SubmitDialogListener implements ConfirmListener {

	final QuestionFragment page;

	SubmitDialogListener(QuestionFragment p) {
		page = p;
	}

	@Override
	public void onConfirm() {
		page.submitAnswers();
	}

	@Override
	public void onCancel() {
		page.finishActivity();
	}

}
