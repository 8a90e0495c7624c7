/*
 * Toggles an OptionButton's text between optionValue and empty, then posts the button's
 * pressRunnable on its handler one second later.
 */
package com.belrefen.tiku.widget;

import android.text.TextUtils;

class BlinkTask implements Runnable {

	final OptionButton button;

	BlinkTask(OptionButton button) {
		this.button = button;
	}

	@Override
	public void run() {
		// 文字闪烁
		if (TextUtils.isEmpty(button.getText())) {
			button.setText(button.optionValue);
		} else {
			button.setText("");
		}
		button.handler.postDelayed(button.pressRunnable, 1000);

	}

}
