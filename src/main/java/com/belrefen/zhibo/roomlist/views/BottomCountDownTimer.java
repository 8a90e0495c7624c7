/*
 * Counts down for a room that has not started, writing the time left as mm:ss into a text view on
 * each tick. On finish it marks the room finished and lets the owner rebuild the label.
 */
package com.belrefen.zhibo.roomlist.views;

import android.os.CountDownTimer;
import android.widget.TextView;

import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.R;

/**
 * CountDownTimer for the bottomView of status "not started" 
 * */
class BottomCountDownTimer extends CountDownTimer {

	private final TextView timeText;
	private final LiveRoom listener;

	
	final ZbDetailBottom owner;
	
	BottomCountDownTimer(ZbDetailBottom owner, long millisInFuture, long countDownInterval, TextView timeText, LiveRoom listener) {
		super(millisInFuture, countDownInterval);
		this.owner = owner;
		this.timeText = timeText;
		this.listener = listener;
	}

	@Override
	public void onFinish() {
		// The room is marked finished first, so updateLabel sees the finished state.
		listener.markFinished();
		owner.updateLabel(timeText, listener);
	}
	
	@Override
	public void onTick(long millisUntilFinished) {
		// Seconds are truncated: 125999 ms gives d = 125, so min = 2 and sec = 5, shown as
		// "02:05". Minutes are not capped, so 6000 s shows "100:00".
		long d = millisUntilFinished / 1000;
		
		long min = d / 60;
		long sec = d % 60;
		
		String minStr = null;
		if(min < 10) {
			minStr = "0" + min;
		} else {
			minStr = String.valueOf(min);
		}
		String secStr = null;
		if(sec < 10) {
			secStr = "0" + sec;
		} else {
			secStr = String.valueOf(sec);
		}
		
		// The joined "mm:ss" text is passed as the format argument of the details_ready string.
		timeText.setText(owner.getContext().getString(R.string.details_ready, new StringBuilder(minStr).append(":").append(secStr).toString()));
	}

}
