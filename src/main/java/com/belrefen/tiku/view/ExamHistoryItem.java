/*
 * Shows one exam history entry: onInit caches the status image, title and time views, and onBind
 * fills them from an ExamHistory, choosing between a formatted time and the status image by the
 * entry's status.
 */
package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.model.ExamHistory;
import com.belrefen.util.ui.view.BaseLinearView;

public class ExamHistoryItem extends BaseLinearView {

	private ImageView statusImage;
	private TextView titleText;
	private TextView timeText;

	public ExamHistoryItem(Context context) {
		super(context);
	}

	public ExamHistoryItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ExamHistoryItem(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onInit() {
		statusImage = (ImageView) findViewById(R.id.tk_exam_status_img);
		titleText = (TextView) findViewById(R.id.tk_exam_title_text);
		timeText = (TextView) findViewById(R.id.tk_exam_time_text);
	}

	@Override
	protected void onBind(Object data) {
		ExamHistory info = (ExamHistory) data;
		titleText.setText(info.getTitle());
		// Status 1 shows the formatted time and hides the image; any other status shows the image
		// and clears the time so no text from an earlier bind remains.
		if(info.getStatus() == 1) {
			statusImage.setVisibility(View.GONE);
			timeText.setText(CommonUtils.formatTime(info.getTime()));
		}else {
			statusImage.setVisibility(View.VISIBLE);
			timeText.setText("");
		}
	}

	@Override
	protected void onRelease() {

	}

}
