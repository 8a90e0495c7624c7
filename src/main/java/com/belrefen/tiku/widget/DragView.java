/*
 * Image view used as a vertical drag handle. On press it records the raw touch Y and its own
 * screen bounds and calls onDragStart. Each move takes the offset from the press point, clamps it
 * so the handle stays between parentTop and parentBottom, and passes it to onDragMove; release
 * calls onDragEnd. A global layout listener is registered at construction.
 */
package com.belrefen.tiku.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

public class DragView extends ImageView {
    public DragView(Context context, AttributeSet attrs, int defStyle) {
	super(context, attrs, defStyle);
	init();
    }

    public DragView(Context context, AttributeSet attrs) {
	super(context, attrs);
	init();
    }

    public DragView(Context context) {
	super(context);
	init();
    }

    /**
     * Screen-coordinate limits for the handle, package-visible and read by the move clamp.
     */
    int parentTop, parentBottom;
    private int downRawY, lastRawY, viewTop, viewBottom;
    private DragListener dragListener;
    View dragTarget;

    private void init() {
	setFocusable(false);
	setFocusableInTouchMode(false);
	getViewTreeObserver().addOnGlobalLayoutListener(
		new DragViewLayoutListener(this));
    }

    final int getScreenTop(View target) {
	int[] target_location = new int[2];
	target.getLocationOnScreen(target_location);
	return target_location[1];
    }

    /* 绑定拖拽的目标控件 */
    public void setDragTarget(View view) {
	dragTarget = view;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
	boolean consumed = false;
	switch (event.getActionMasked()) {
	case MotionEvent.ACTION_DOWN:
	    downRawY = (int) event.getRawY();
	    viewTop = getScreenTop(this);
	    viewBottom = viewTop + getHeight();
	    if (dragListener != null) {
		dragListener.onDragStart(this);
	    }
	    consumed = true;
	    break;
	case MotionEvent.ACTION_UP:
	    if (dragListener != null) {
		dragListener.onDragEnd(this);
	    }
	    consumed = true;
	    break;
	case MotionEvent.ACTION_MOVE:
	    final int rawY = (int) event.getRawY();
	    int top = getScreenTop(this);
	    int bottom = top + getHeight();
	    // Moves are ignored when the handle already touches a limit and the finger keeps pushing
	    // that way.
	    if (top > parentTop || rawY > lastRawY) {
		if (bottom < parentBottom || rawY < lastRawY) {
		    int dragY = rawY - downRawY;
		    // Example: parentTop 200 and viewTop 300 cap upward drag at 200 - 304 = -104;
		    // parentBottom 900 and viewBottom 350 cap downward drag at 550.
		    if (dragY < parentTop - (viewTop + 4)) {
			dragY = parentTop - (viewTop + 4);
		    } else if (dragY > parentBottom - viewBottom) {
			dragY = parentBottom - viewBottom;
		    }
		    if (dragListener != null) {
			dragListener.onDragMove(this, dragY);
		    }
		    lastRawY = rawY;
		    consumed = true;
		}
	    }
	    break;
	}
	return consumed;
    }

    /* 设置拖拽监听器 */
    public void setOnDragListener(DragListener listener) {
	this.dragListener = listener;
    }
}
