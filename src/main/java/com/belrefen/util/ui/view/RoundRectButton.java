/*
 * Text button that paints its own rounded-rectangle background beneath the text, choosing the
 * disabled color first, then the pressed color, then the normal color. setPressed forces a redraw
 * so that the pressed color appears.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class RoundRectButton extends TextView {

	/** 圆角半径 */
	private int cornerRadius;
	private Paint paint;
	private RectF rect;
	private float density;
	private int disabledColor;
	private int pressedColor;
	private int normalColor;

	public RoundRectButton(Context context) {
		super(context);
		initPaint();
	}

	public RoundRectButton(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
		// The one-argument constructor skips these two calls, so every color stays 0, which is
		// transparent, and the radius stays 0 until they are set.
		this.setBgColor(0xcc000000); // 半透明黑色
		this.setCorner(8);
	}

	private final void initPaint() {
		density = this.getContext().getResources().getDisplayMetrics().density;
		rect = new RectF();
		paint = new Paint();
		paint.setAntiAlias(true);
		this.setBackgroundColor(Color.TRANSPARENT);
		this.setGravity(Gravity.CENTER);
	}

	public final void setColors(int n, int p, int d) {
		normalColor = n;
		pressedColor = p;
		disabledColor = d;
	}

	@Override
	protected final void onDraw(Canvas cvs) {
		rect.set(0, 0, getWidth(), getHeight());

		if (!isEnabled()) {
			paint.setColor(disabledColor);
		} else if (isPressed()) {
			paint.setColor(pressedColor);
		} else {
			paint.setColor(normalColor);
		}

		cvs.drawRoundRect(rect, cornerRadius, cornerRadius, paint);
		// The rectangle is drawn first so the text from super.onDraw lands on top.
		super.onDraw(cvs);
	}

	public final void setBgColor(int color) {
		disabledColor = pressedColor = normalColor = color;
	}

	public final void setCorner(int radius) {
		// Scales by density and truncates, so 8 at density 1.5 gives 12 px; initPaint must already
		// have set density.
		cornerRadius = (int) (radius * density);
	}

	@Override
	public final void setPressed(boolean pressed) {
		super.setPressed(pressed);
		postInvalidate();
	}

}
