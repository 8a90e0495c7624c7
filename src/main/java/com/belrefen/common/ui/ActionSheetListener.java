package com.belrefen.common.ui;

/**
 * ActionSheet 回调
 */
public interface ActionSheetListener {
	/** offset is the index of the chosen item. */
	void onDialogSelect(ActionSheet d, int offset);

	/** Called when the sheet closes without a choice; isChecked is true for the cancel button. */
	void onDialogCheck(ActionSheet d, boolean isChecked);
}
