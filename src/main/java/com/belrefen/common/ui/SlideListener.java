package com.belrefen.common.ui;

/**
 * 开关状态改变
 */
public interface SlideListener {
	/** Called when the user turns the switch; setOpen does not call it. */
	void onSlide(SlideSwitcher v, boolean isOpen);
}
