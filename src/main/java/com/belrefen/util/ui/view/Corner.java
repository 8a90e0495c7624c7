package com.belrefen.util.ui.view;

/**
 * 角标所在的角
 */
public enum Corner {
	/** 左上角 */
	LEFT_TOP, /** 右上角 */
	/**
	 * placeCorner handles only these two corners.
	 */
	RIGHT_TOP;
}
