/*
 * Callback pair that FavorWrongAdapter hands to each RecordViewHolder on bind;
 * DefaultExpandListener implements it to splice children in and out of the list.
 */
package com.belrefen.tiku.adapter;

import com.belrefen.tiku.model.ExamRecord;

/**
 * view中点击展现和合并的相应动作，可以通过这个接口回调
 * 
 */
public interface ExpandListener {
	void onExpand(ExamRecord examRecord);

	void onCollapse(ExamRecord examRecord);
}
