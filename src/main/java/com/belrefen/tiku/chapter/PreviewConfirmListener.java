/*
 * Relays the submit confirmation dialog to AnswerPreviewFragment: confirm runs submitAnswers,
 * cancel finishes the activity without submitting.
 */
package com.belrefen.tiku.chapter;

import com.belrefen.common.base.ConfirmListener;

class PreviewConfirmListener implements ConfirmListener {

	private final AnswerPreviewFragment fragment;

	PreviewConfirmListener(AnswerPreviewFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	public void onConfirm() {
		fragment.submitAnswers();
	}

	@Override
	public void onCancel() {
		fragment.finishActivity();
	}

}
