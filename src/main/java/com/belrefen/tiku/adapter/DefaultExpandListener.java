/*
 * Keeps FavorWrongAdapter's flat list in step with expansion. Expanding inserts a record's direct
 * children just after it; collapsing removes the rows counted by countExpanded. Records are found
 * by id, so the record must be in the list.
 */
package com.belrefen.tiku.adapter;

import com.belrefen.tiku.model.ExamRecord;

import java.util.List;

class DefaultExpandListener implements ExpandListener {

	final FavorWrongAdapter adapter;

	DefaultExpandListener(FavorWrongAdapter adapter) {
		this.adapter=adapter;
	}

	@Override
	public void onExpand(ExamRecord examRecord) {
		List childList = examRecord.getChildren();
		if (null != childList && childList.size() > 0) {
			int pos = adapter.findPosition(examRecord);
			// If the record is not found, findPosition gives -1 and the children are inserted at
			// index 0.
			adapter.addItems(pos + 1, childList);
		}
	}

	@Override
	public void onCollapse(ExamRecord examRecord) {
		List childList = examRecord.getChildren();
		if (null != childList && childList.size() > 0) {
			int pos = adapter.findPosition(examRecord);
			// countExpanded includes the record's own row, so one is subtracted before removing;
			// it also marks the record and its descendants collapsed.
			int size = adapter.countExpanded(examRecord);
			adapter.removeItems(pos + 1, size - 1);
		}
	}

}
