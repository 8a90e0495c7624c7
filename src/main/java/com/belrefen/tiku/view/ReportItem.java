package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.tiku.R;
import com.belrefen.util.ui.view.BaseLinearView;

import java.util.Map;

/**
 * Row of a report table, filled through setReportData. onBind does nothing.
 */
public class ReportItem extends BaseLinearView {

	private TextView typeText;
	private TextView countText;
	private TextView scoreText;
	private TextView totalText;
	private TextView rankText;

	public ReportItem(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ReportItem(Context context) {
		super(context);
	}

	@Override
	protected void onInit() {
		typeText = (TextView) findViewById(R.id.tk_report_item_type);
		countText = (TextView) findViewById(R.id.tk_report_item_count);
		scoreText = (TextView) findViewById(R.id.tk_report_item_score);
		totalText = (TextView) findViewById(R.id.tk_report_item_total);
		rankText = (TextView) findViewById(R.id.tk_report_item_rank);
	}

	@Override
	protected void onRelease() {

	}

	@Override
	protected void onBind(Object obj) {
	}

	@SuppressWarnings({ "rawtypes", "unchecked" })
	public void setReportData(Map map, int pos) {
		// Finds the child views on the first call, so the row can be filled without going through
		// onBind.
		if (!initialized) {
			onInit();
			initialized = true;
		}

		// Row 0 uses the darker colour and every other row uses the lighter one.
		int color = (pos == 0 ? 0xff666666 : 0xffb1b1b1);
		typeText.setTextColor(color);
		countText.setTextColor(color);
		scoreText.setTextColor(color);
		totalText.setTextColor(color);
		rankText.setTextColor(color);

		// Values must be CharSequence or a ClassCastException follows. A missing key leaves the
		// field empty.
		typeText.setText((CharSequence) map.get("type"));
		countText.setText((CharSequence) map.get("count"));
		scoreText.setText((CharSequence) map.get("score"));
		totalText.setText((CharSequence) map.get("total"));
		rankText.setText((CharSequence) map.get("rank"));
	}

}
