/*
 * Runnable that, when run, writes the index captured at construction into the chart's pressedIndex
 * field.
 */
package com.belrefen.tiku.widget;

/**
 * 选点
 * 
 */
class ChartSelectTask implements Runnable {
	final ChartView chart;
	private int index;

	public ChartSelectTask(ChartView chart, int index) {
		this.chart = chart;
		this.index = -1;
		this.index = index;
	}

	@Override
	public void run() {
		chart.pressedIndex = index;
	}

}
