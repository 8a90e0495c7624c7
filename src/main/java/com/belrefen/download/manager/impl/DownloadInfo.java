package com.belrefen.download.manager.impl;

import com.belrefen.course.model.CourseItem;

/**
 * A course item as listed in offline downloads. It adds an edit-mode selection flag and a
 * knowledge-point label.
 */
public class DownloadInfo extends CourseItem {

	/**
	 * 编辑视频列表是否选中
	 */
	private boolean selected;

	/**
	 * 知识点
	 */
	private String label;

	/**
	 * @param selected
	 *            the selected to set
	 */
	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	/**
	 * @param label
	 *            the label to set
	 */
	public void setLabel(String label) {
		this.label = label;
	}

	/**
	 * @return the label
	 */
	public String getLabel() {
		return label;
	}

	/**
	 * @return the selected
	 */
	public boolean isSelected() {
		return selected;
	}
}
