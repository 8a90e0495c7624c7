/*
 * Counts down by posting itself to the view's queue once a second. start posts the first tick,
 * each run adds a second and posts the next until the limit is reached, and pause removes the
 * pending post. total and used are in seconds, and the text shows their difference.
 */
package com.belrefen.common.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.util.ui.callback.CellClickListener;

import java.util.Locale;

/**
 * 倒计时文本: shows the time left as mm:ss and reports event 1 to its listener when it runs out.
 */
public class TimerTextView extends TextView implements Runnable {

	/** Time limit in seconds. */
	private int total;
	/** Seconds counted so far. */
	private int used;
	private boolean paused = true;
	private CellClickListener listener;

	public TimerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTimeListener(CellClickListener l) {
		listener = l;
	}

	/** minutes is the paper's time limit. */
	public void setTime(int minutes) {
		total = minutes * 60;
		used = 0;
		show();
	}

	/** Starts or resumes counting; does nothing once the time is up. */
	public void start() {
		// The paused check keeps a second start from posting a second chain of ticks.
		if (paused && used < total) {
			paused = false;
			postDelayed(this, 1000);
		}
	}

	public void pause() {
		paused = true;
		removeCallbacks(this);
	}

	public boolean isPaused() {
		return paused;
	}

	/** Seconds used so far. */
	public int getSpeedTime() {
		return used;
	}

	private void show() {
		int left = total - used;
		// For example, total 5400 and used 61 leave 5339 seconds, shown as 88:59.
		setText(String.format(Locale.US, "%02d:%02d", left / 60, left % 60));
	}

	@Override
	public void run() {
		if (paused) {
			// A tick that was already queued before pause is dropped here.
			return;
		}
		used++;
		show();
		if (used < total) {
			postDelayed(this, 1000);
		} else {
			paused = true;
			if (listener != null) {
				listener.onCellClick(this, 1);
			}
		}
	}
}
