/*
 * Binds a CatItem to a list row: onInit caches the title, percent, rate layout, progress bar and
 * study-percent views, and onBind, which relies on those cached references, writes the item's
 * title and percent and shows or hides the study progress.
 */
package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.CatItem;
import com.belrefen.util.ui.view.BaseLinearView;

public class CatItemView extends BaseLinearView {

	private TextView titleView;
	private TextView percentView;
	private RelativeLayout rateLayout;
	private TextView studyPercentView;
	private ProgressBar progressBar;

	public CatItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onInit() {
		titleView = (TextView) findViewById(R.id.tk_cat_title);
		percentView = (TextView) findViewById(R.id.tk_percent_text);
		rateLayout = (RelativeLayout) findViewById(R.id.tk_rate_layout);
		progressBar = (ProgressBar) findViewById(R.id.tk_study_percent_progress);
		studyPercentView = (TextView) findViewById(R.id.tk_study_percent_text);
	}

	@Override
	protected void onBind(Object data) {
		CatItem item = (CatItem) data;
		titleView.setText(item.getTitle());
		percentView.setText(item.getPercent() + "%");
		int studyPercent = item.getStudyPercent();
		// Only a positive study percent reveals the rate layout; for example 35 sets the bar to 35
		// and the text to "35%", while 0 hides the layout and leaves the bar and text as an
		// earlier bind set them.
		if (studyPercent > 0) {
			rateLayout.setVisibility(View.VISIBLE);
			progressBar.setProgress(studyPercent);
			studyPercentView.setText(studyPercent + "%");
		} else {
			rateLayout.setVisibility(View.GONE);
		}
	}

	@Override
	protected void onRelease() {

	}

}
