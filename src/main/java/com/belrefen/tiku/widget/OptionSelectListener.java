package com.belrefen.tiku.widget;

/**
 * 单选监听器
 * 
 */
public interface OptionSelectListener {
	
	
	/**选择答案
	 * @param container
	 * @param sub  选项的值
	 */
	void onOptionSelected(OptionContainer container, String sub);
}
