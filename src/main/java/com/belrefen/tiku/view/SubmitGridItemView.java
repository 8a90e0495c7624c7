package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.widget.OptionButton;
import com.belrefen.util.ui.view.BaseRelativeView;

/**
 * Grid cell showing a question's 1-based number and its state.
 */
public class SubmitGridItemView extends BaseRelativeView {

	private OptionButton optionButton;

	private boolean showAnswer;
	private boolean undoAsWrong = false;

	public SubmitGridItemView(Context context) {
		super(context);
	}

	public SubmitGridItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public SubmitGridItemView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onInit() {
		optionButton = (OptionButton) findViewById(R.id.tk_item_option);
		optionButton.setReadOnly(true);
	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onBind(Object obj) {
		Question question = (Question) obj;
		// getIndex is 0-based, so index 0 is shown as "1".
		optionButton.setText((question.getIndex() + 1) + "");

		if (showAnswer) {
			optionButton.setStatus(16);
			int status = 0;
			// In answer mode, unanswered questions show status 0 unless undoAsWrong is set. In
			// that case their result status is used.
			if (undoAsWrong || question.isAnswered()) {
				status = question.getStatus();
			}
			optionButton.setCheckedStatus(status);
		} else {
			optionButton.setStatus(8);
			int status = 0;
			// Without answers: 1 means unanswered, 2 means partly answered, 0 means fully
			// answered.
			if (question.isAnswered()) {
				status = question.isFullyAnswered() ? 0 : 2;
			} else {
				status = 1;
			}
			optionButton.setCheckedStatus(status);
		}
	}

	/**
	 * Both setters take effect only at the next onBind.
	 */
	public void setShowAnswer(boolean showAnswer) {
		this.showAnswer = showAnswer;
	}

	public void setUndoAsWrong(boolean undoAsWrong) {
		this.undoAsWrong = undoAsWrong;
	}
}
