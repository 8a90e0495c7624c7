/*
 * Forwards a tap on a record's number text to the owning holder as a selection. It does not check
 * for children and does not need an expand listener.
 */
package com.belrefen.tiku.adapter;

import android.view.View;

import com.belrefen.tiku.model.ExamRecord;

class RecordTagClickListener implements View.OnClickListener {

	/**
	 * This is the position at bind time; onRecordClicked replaces it with the current adapter
	 * position when one exists.
	 */
	private final int position;
	private final ExamRecord record;
	final RecordViewHolder owner;

	RecordTagClickListener(RecordViewHolder owner, int position,
			ExamRecord record) {
		this.owner = owner;
		this.position = position;
		this.record = record;
	}

	@Override
	public void onClick(View v) {
		this.owner.onRecordClicked(this.position, this.record);
	}
}
