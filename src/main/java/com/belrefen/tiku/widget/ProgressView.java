/*
 * Circular progress bar with a score label, inflated from its own layout; setProgress drives both
 * the ring and the text, while setText changes only the label.
 */
package com.belrefen.tiku.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.course.view.CircleProgressView;
import com.belrefen.tiku.R;

/**
 * 带显示数字的圆形进度条
 * 
 */
public class ProgressView extends RelativeLayout {
	private CircleProgressView progressView;
	private TextView scoreText;

	public ProgressView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(context);
	}

	public ProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public ProgressView(Context context) {
		super(context);
		init(context);
	}

	private String formatScore(float value) {
		// Whole numbers drop the decimal: 80.0 shows "80", 85.5 shows "85.5".
		int ceil = (int) Math.ceil(value);
		int floor = (int) Math.floor(value);
		String result = ceil == floor ? (floor + "") : (value + "");
		return result;
	}

	private void init(Context context) {
		LayoutInflater.from(context).inflate(R.layout.tk_view_progress, this);
		progressView = (CircleProgressView) findViewById(R.id.tk_circle_progress_view);
		scoreText = (TextView) findViewById(R.id.tk_score_text);
	}

	public void setProgress(float progress) {
		// The ring takes a long, so 85.9 becomes 85 there while the label keeps 85.9.
		progressView.setProgress((long) progress);
		scoreText.setText(formatScore(progress));
	}

	public void setText(String text) {
		scoreText.setText(text);
	}
}
