package com.belrefen.common.ui;

/**
 * 下拉/上拉刷新回调
 */
public interface OnRefreshListener {
	/**
	 * direction is TOP for a pull down and BOTTOM for a pull up at the end of the list.
	 */
	void onRefresh(SwipeRefreshLayout view, RefreshDirection direction);
}
