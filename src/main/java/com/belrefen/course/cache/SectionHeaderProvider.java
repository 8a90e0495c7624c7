package com.belrefen.course.cache;

import android.view.View;

/**
 * Contract for pinned row headers: a header type for each position, and binding data to the header
 * view.
 */
public interface SectionHeaderProvider {

	/** 获取指定位置的标题类型 */
	int getHeaderType(int position);

	/**
	 * 绑定标题数据
	 * 
	 * @param headerView
	 *            标题项
	 * @param position
	 *            所属位置
	 */
	void bindHeader(View headerView, int position, int section);
}
