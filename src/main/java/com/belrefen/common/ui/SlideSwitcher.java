/*
 * Draws a two-state switch itself and handles its own clicks. The state lives only in open, and
 * every change goes through setOpen, which triggers a redraw.
 */
package com.belrefen.common.ui;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * On/off switch drawn as a rounded track with a round knob; a tap flips it.
 */
public class SlideSwitcher extends View implements View.OnClickListener {

	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF rect = new RectF();
	private boolean open;
	private SlideListener listener;

	public SlideSwitcher(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOnClickListener(this);
	}

	public void setSlideListener(SlideListener l) {
		listener = l;
	}

	/** Sets the state without telling the listener. */
	public void setOpen(boolean open) {
		this.open = open;
		invalidate();
	}

	@Override
	public void onClick(View v) {
		setOpen(!open);
		if (listener != null) {
			// This runs after setOpen, so the listener receives the state the switch now shows.
			listener.onSlide(this, open);
		}
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float r = getHeight() / 2f;
		rect.set(0, 0, getWidth(), getHeight());
		paint.setColor(open ? 0xFF4CD964 : 0xFFCCCCCC);
		canvas.drawRoundRect(rect, r, r, paint);
		paint.setColor(Color.WHITE);
		// The knob's radius is r minus 2 px, which leaves a rim of track around it. Its centre
		// sits r from the left when closed and r from the right when open. For a 100 by 40 view,
		// the centre x is 20 or 80 and the radius is 18.
		canvas.drawCircle(open ? getWidth() - r : r, r, r - 2, paint);
	}
}
