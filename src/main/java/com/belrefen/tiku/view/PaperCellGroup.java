package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.Paper;
import com.belrefen.util.ui.view.BaseLinearView;

/**
 * List cell for a Paper: title, count, score and a status badge.
 */
public final class PaperCellGroup extends BaseLinearView {
	private TextView titleText;
	private TextView scoreText;
	private TextView countText;
	private ImageView statusImage;

	public PaperCellGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onInit() {
		titleText = (TextView) findViewById(R.id.tk_mock_title);
		scoreText = (TextView) findViewById(R.id.tk_mock_score_text);
		countText = (TextView) findViewById(R.id.tk_mock_count_text);
		statusImage = (ImageView) findViewById(R.id.tk_mock_status_img);
	}

	@Override
	protected void onRelease() {
	}

	@Override
	protected void onBind(Object obj) {
		Paper paper = (Paper) obj;
		titleText.setText(paper.title);
		// Appending "" turns the values into strings, so setText never treats them as a string
		// resource id.
		countText.setText(paper.count + "");
		scoreText.setText(paper.score + "");

		// Status 999 hides the badge. Status 0 shows the doing image. Any other value shows the
		// done image.
		if (paper.status == 999) {
			statusImage.setVisibility(View.GONE);
		} else if (paper.status == 0) {
			statusImage.setVisibility(View.VISIBLE);
			statusImage.setImageResource(R.drawable.tk_exam_status_doing);
		} else {
			statusImage.setVisibility(View.VISIBLE);
			statusImage.setImageResource(R.drawable.tk_exam_status_done);
		}
	}
}
