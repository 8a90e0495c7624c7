/*
 * Callback for an animated item, receiving the new step value.
 */
package com.belrefen.zhibo.roomlist.views;

public interface OnStepChangedListener {

	public void onStepChanged(int newValue);
	
}
