/*
 * Holds one x, y coordinate pair together with its ChartView.
 */
package com.belrefen.tiku.widget;

/**
 * 点
 * 
 */
class ChartPoint {

	final ChartView view;
	// 坐标点
	float pointX;
	float pointY;

	public ChartPoint(ChartView view, float x, float y) {
		this.view = view;
		pointX = x;
		pointY = y;
	}
}
