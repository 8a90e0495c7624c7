/*
 * Holds one row of a record tree. bindRecord sets the tag icon's visibility, rotation and indent,
 * then attaches new click listeners to the row and the number text. Those listeners call back into
 * animateRotation to turn the tag, or into onRecordClicked. onRecordClicked stores the record in
 * the shared exam session and reports the position with a code chosen by the holder's level.
 */
package com.belrefen.tiku.adapter;

import android.animation.ValueAnimator;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.ExamRecord;
import com.belrefen.util.ui.callback.IndexCallback;

class RecordViewHolder extends RecyclerView.ViewHolder {
	/**
	 * Package-private so that TagRotationListener can set its rotation on each frame.
	 */
	ImageView tagImage;
	private LinearLayout container;
	private TextView titleText;
	private TextView numberText;
	private IndexCallback listener;
	private int level;

	public RecordViewHolder(View itemView, int level, IndexCallback listener) {
		super(itemView);
		this.level = level;
		this.listener = listener;

		container = (LinearLayout) itemView.findViewById(R.id.tk_record_container);
		tagImage = (ImageView) itemView.findViewById(R.id.tk_record_tag);
		titleText = (TextView) itemView.findViewById(R.id.tk_record_title);
		numberText = (TextView) itemView.findViewById(R.id.tk_record_num_text);
	}

	/**
	 * Runs a 300 ms decelerating animation, and TagRotationListener applies each frame's value to
	 * tagImage.
	 */
	void animateRotation(float start, float end) {
		ValueAnimator va = ValueAnimator.ofFloat(start, end);
		va.setDuration(300);
		va.setInterpolator(new DecelerateInterpolator());
		va.addUpdateListener(new TagRotationListener(this));
		va.start();
	}

	void onRecordClicked(int pos, ExamRecord record) {
		// The current adapter position is preferred over the one captured at bind time, because
		// rows inserted or removed above can shift it.
		int current = getAdapterPosition();
		if (current != RecyclerView.NO_POSITION) {
			pos = current;
		}
		if (this.listener != null) {
			// The record is stored before the callback so that the handler can read it from the
			// session.
			ExamSession.getInstance().examRecord = record;
			// Level 65536 reports code 64 and level 131072 reports code 128. Any other level
			// reports nothing, although the record is still stored.
			if (level == 65536) {
				this.listener.onIndexChecked(pos, (short) 64);
			} else if (level == 131072) {
				this.listener.onIndexChecked(pos, (short) 128);
			}
		}
	}

	public void bindRecord(ExamRecord record, int pos, ExpandListener listener) {
		// Holders are reused, so the rotation is reset before an expanded record sets 45°.
		this.tagImage.setRotation(0f);
		this.tagImage.setVisibility(record.hasChildren() ? View.VISIBLE : View.INVISIBLE);
		if (record.isExpanded()) {
			this.tagImage.setRotation(45f);
		}

		int number = record.getLevel();
		// For example, a record at level 5 with children gives 2 and a 48-pixel left margin, while
		// a childless one gives 1 and 24 pixels.
		number = record.hasChildren() ? number - 3 : number - 4;
		LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) this.tagImage
				.getLayoutParams();
		params.leftMargin = number * 24;
		this.tagImage.setLayoutParams(params);

		this.titleText.setText(record.getTitle());
		// Appending an empty string turns the number into a string before setText.
		this.numberText.setText(record.getNumber() + "");

		// New listeners are created on every bind so that they capture this bind's record and
		// position.
		this.numberText.setOnClickListener(new RecordTagClickListener(this,
				pos, record));
		this.container.setOnClickListener(new RecordItemClickListener(this,
				listener, record, pos));
	}
}
