/*
 * Stretches the detail screen's cover image while the user pulls down at the top of the scroll
 * view, and restores it when the finger lifts.
 */
package com.belrefen.home.screen;

import android.annotation.SuppressLint;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

class CoverTouchListener implements View.OnTouchListener {
	
	final NewsDetailFragment owner;
	
	CoverTouchListener(NewsDetailFragment newsDetailFragment) {
		this.owner= newsDetailFragment;
	}

	@SuppressLint("ClickableViewAccessibility")
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		final ViewGroup.LayoutParams lp = owner.coverImage.getLayoutParams();
		switch (event.getAction()) {
		case MotionEvent.ACTION_MOVE: {
			// 当手指移动的时候，移动的y值
			if (!owner.dragging) {
				// A drag only begins while the scroll view is at its top; the first such move
				// fixes the start point.
				if (owner.scrollView.getScrollY() == 0)
					owner.touchStartY = event.getY();
				else
					break;
			}
			// Finger travel is scaled by 0.6: moving 100 pixels down on a 1080 wide screen gives
			// 60, so width 1140 and height 1140 * 9 / 16 = 641.
			int moveDeltaY = (int) ((event.getY() - owner.touchStartY) * 0.6);
			// 表示往下滑动，需要进行拉伸,不断地更新顶部图片的布局高度和宽度
			if (moveDeltaY >= 0) {
				owner.dragging = true;
				lp.width = owner.metrics.widthPixels + moveDeltaY;
				lp.height = (owner.metrics.widthPixels + moveDeltaY) * 9 / 16;
				owner.coverImage.setLayoutParams(lp);
				// Consuming the event stops the scroll view from scrolling while the image
				// stretches.
				return true;
			}
			break;
		}
		case MotionEvent.ACTION_UP: {
			// 所有事件结束后，那么将顶部图片的布局还原
			owner.dragging = false;
			owner.restoreCoverSize();
		}
		}
		return false;
	}

}
