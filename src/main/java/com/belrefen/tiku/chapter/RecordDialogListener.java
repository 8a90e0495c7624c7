/*
 * Sends a choice from the history action sheet back to RecordFragment for one exam record. When
 * showContinue is true there are two buttons: offset 0 calls startPaperLoad, offset 1 calls
 * startItemLoad, and any other offset does nothing. When it is false there is a single button, and
 * any offset calls startItemLoad.
 */
package com.belrefen.tiku.chapter;

import com.belrefen.common.ui.ActionSheet;
import com.belrefen.common.ui.ActionSheetListener;
import com.belrefen.tiku.model.ExamHistory;

class RecordDialogListener implements ActionSheetListener {

	/** 为真时按钮为报告、重做，否则为继续 */
	private final boolean showContinue;
	private final ExamHistory item;
	final RecordFragment host;

	RecordDialogListener(RecordFragment host, boolean showContinue,
			ExamHistory item) {
		this.host = host;
		this.showContinue = showContinue;
		this.item = item;
	}

	@Override
	public void onDialogSelect(ActionSheet d, int offset) {
		if (showContinue) {
			if (offset == 0) {
				host.startPaperLoad(item);
			} else if (offset == 1) {
				host.startItemLoad(item);
			}
		} else {
			host.startItemLoad(item);
		}
	}

	@Override
	public void onDialogCheck(ActionSheet d, boolean isChecked) {
	}

}
