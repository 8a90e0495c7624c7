package com.belrefen.tiku.widget;

/**
 * 内部监听
 * 
 */
interface OptionCheckListener {
	/**
	 * @param button
	 * @param isChecked
	 */
	void onOptionChecked(OptionButton button, boolean isChecked);
}
