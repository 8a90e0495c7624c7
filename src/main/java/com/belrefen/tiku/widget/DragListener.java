package com.belrefen.tiku.widget;

/**
 * 文字拖动侦听器
 * 
 */
public interface DragListener {

	/**
	 * 开始拖动
	 * 
	 * @param dragView
	 */
	public void onDragStart(DragView dragView);

	/**
	 * 拖动中
	 * 
	 * @param dragView
	 * @param varX
	 *            水平拖动的变化量
	 */
	public void onDragMove(DragView dragView, int varX);

	/**
	 * 结束拖动
	 * 
	 * @param dragView
	 */
	public void onDragEnd(DragView dragView);
}
