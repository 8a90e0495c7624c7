package com.belrefen.common.ui;

/**
 * 标签点击
 */
public interface TagClickListener {
	/** index is the tag's position in the array given to setTags. */
	void onTagClick(int index, String tag);
}
