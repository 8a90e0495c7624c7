package com.belrefen.tiku.widget;

/**
 * 触动事件
 * 
 */
public interface ChartListener {
	/**
	 * @param view
	 * @param index 序号
	 * @param value 数值
	 */
	public void onChartChanged(ChartView view, int index, float value);
}
