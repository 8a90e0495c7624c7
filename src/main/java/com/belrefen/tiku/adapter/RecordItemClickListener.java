/*
 * Handles a tap on a record row. A record with children toggles between expanded and collapsed,
 * tells the expand listener and rotates the tag icon. A childless record is passed to the owning
 * holder as a selection. With no expand listener, a tap does nothing.
 */
package com.belrefen.tiku.adapter;

import android.view.View;

import com.belrefen.tiku.model.ExamRecord;

class RecordItemClickListener implements View.OnClickListener {

	private final ExpandListener selectListener;
	private final ExamRecord record;
	private final int position;
	final RecordViewHolder owner;

	RecordItemClickListener(RecordViewHolder owner, ExpandListener listener,
			ExamRecord record, int position) {
		this.owner = owner;
		this.selectListener = listener;
		this.record = record;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		if (this.selectListener != null) {
			if (this.record.hasChildren()) {
				// The listener is called before the flag changes, so onExpand and onCollapse see
				// the record's old state. The 0° and 45° angles match the rotation that bindRecord
				// restores.
				if (this.record.isExpanded()) {
					// parent
					this.selectListener.onCollapse(this.record);

					this.record.setExpanded(false);
					this.owner.animateRotation(45f, 0f);
				} else {
					this.selectListener.onExpand(this.record);
					this.record.setExpanded(true);
					this.owner.animateRotation(0f, 45f);
				}
			} else {
				// child
				this.owner.onRecordClicked(this.position, this.record);
			}
		}
	}
}
