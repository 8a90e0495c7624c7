/*
 * Send-code button with a 60-second cooldown. startCountdown disables the button and posts it as a
 * Runnable once a second; each run shows the remaining seconds with the suffix, and the last run
 * re-enables it with the resend text. stopCountdown cancels the posts and restores the initial
 * text.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.belrefen.common.R;

public class CountdownButton extends TextView implements Runnable {

	/** 剩余秒数 */
	private int second_left = 0;
	private String suffixStr;

	public CountdownButton(Context context, AttributeSet attrSet) {
		super(context, attrSet);
		this.showIdleState();
		suffixStr = this.getResources().getString(R.string.sAftRecoverCode);
	}

	/** 初始状态 */
	private void showIdleState() {
		this.setBackgroundResource(R.drawable.getcode_bt_bg);
		this.setText(R.string.send_code);
	}

	/** 禁用状态 */
	private void showDisabledState() {
		this.setBackgroundResource(R.drawable.getcode_unchecked_bt_bg);
	}

	/** 可重新获取的状态 */
	private void showRecoverState() {
		this.setBackgroundResource(R.drawable.getcode_bt_bg);
		this.setText(R.string.recoverCode);
	}

	/** 开始计时操作 */
	public void startCountdown() {
		second_left = 60;// 计时总秒数
		this.setEnabled(false);// 按钮不可点击
		this.showDisabledState();
		this.setText(second_left + suffixStr);
		// Dropping pending posts first keeps a restart from running two tick chains.
		this.removeCallbacks(this);
		this.postDelayed(this, 1000L);
	}

	/** 终止计时 */
	public void stopCountdown() {
		this.removeCallbacks(this);
		this.showIdleState();
		this.setEnabled(true);
	}

	@Override
	public void run() {
		// Starting from 60, the runs show 59 down to 1, and the run after 1 switches to the resend
		// state, about 60 seconds after the start.
		if (second_left > 1) {
			this.second_left--;
			this.setText(second_left + suffixStr);
			this.postDelayed(this, 1000L);
		} else {
			this.showRecoverState();
			this.removeCallbacks(this);
			this.setEnabled(true);
		}
	}

}
