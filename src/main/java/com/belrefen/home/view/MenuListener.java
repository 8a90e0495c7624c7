package com.belrefen.home.view;

/**
 * 侧滑菜单选择
 */
public interface MenuListener {
	/** position is the index in the subject list. */
	void onMenuSelected(int position);
}
