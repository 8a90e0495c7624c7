/*
 * Extends the support refresh layout so that one listener hears both edges. A pull down uses the
 * support layout's own gesture and is wrapped to report TOP. A pull up is detected in
 * dispatchTouchEvent before the event reaches the support code. canChildScrollUp is overridden so
 * that BOTTOM alone switches the top pull off.
 */
package com.belrefen.common.ui;

import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.ImageView;

/**
 * Pull refresh in two directions. A pull down at the top works as in the support layout; a pull
 * up while the content is scrolled to its end reports BOTTOM. setDirection picks the edges.
 */
public class SwipeRefreshLayout extends android.support.v4.widget.SwipeRefreshLayout {

	/**
	 * TOP by default, so no pull up is watched until setDirection is called.
	 */
	private RefreshDirection direction = RefreshDirection.TOP;
	private com.belrefen.common.ui.OnRefreshListener listener;
	private final int touchSlop;
	/**
	 * The Y of the last ACTION_DOWN, which is where a possible pull up starts.
	 */
	private float downY;

	public SwipeRefreshLayout(Context context) {
		this(context, null);
	}

	public SwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
	}

	public void setDirection(RefreshDirection direction) {
		this.direction = direction;
	}

	public void setOnRefreshListener(final com.belrefen.common.ui.OnRefreshListener l) {
		listener = l;
		super.setOnRefreshListener(new android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener() {
			@Override
			public void onRefresh() {
				if (listener != null) {
					listener.onRefresh(SwipeRefreshLayout.this, RefreshDirection.TOP);
				}
			}
		});
	}

	/**
	 * Shows the spinner only; the caller starts the load itself.
	 */
	public void startRefresh(Activity activity) {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Posted through the activity, so this may be called from a worker thread.
				setRefreshing(true);
			}
		});
	}

	/**
	 * The content view: the child that is not the spinner (an ImageView), which the support layout
	 * adds itself and brings to the front once it has moved.
	 */
	private View getTarget() {
		for (int i = 0; i < getChildCount(); i++) {
			if (!(getChildAt(i) instanceof ImageView)) {
				return getChildAt(i);
			}
		}
		return null;
	}

	@Override
	public boolean canChildScrollUp() {
		// Without TOP the pull down is blocked by claiming the content can still scroll up.
		return direction == RefreshDirection.BOTTOM || super.canChildScrollUp();
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Skipped while refreshing, so a pull up reports BOTTOM once: the first qualifying move
		// sets refreshing, and the rest of the gesture passes straight through.
		if (direction != RefreshDirection.TOP && isEnabled() && !isRefreshing()) {
			View target = getTarget();
			switch (ev.getActionMasked()) {
				case MotionEvent.ACTION_DOWN:
					downY = ev.getY();
					break;
				case MotionEvent.ACTION_MOVE:
					// Needs the content at its bottom end, so it cannot scroll further down. The
					// finger must also have moved up more than three touch slops from the down
					// point; with a slop of 8 px that means over 24 px.
					if (target != null && !target.canScrollVertically(1)
							&& downY - ev.getY() > touchSlop * 3) {
						setRefreshing(true);
						if (listener != null) {
							listener.onRefresh(this, RefreshDirection.BOTTOM);
						}
					}
					break;
				default:
					break;
			}
		}
		// Every event still reaches the support layout, so normal scrolling and the top pull keep
		// working.
		return super.dispatchTouchEvent(ev);
	}
}
