/*
 * Draws a vertical divider as two adjacent hairlines down the middle of the view, the left one in
 * lightColor and the right one in darkColor.
 */
package com.belrefen.util.ui.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

public class BarrierView extends View {

	private Paint paint;
	private int darkColor;
	private int lightColor;

	public BarrierView(Context context) {
		super(context);
		init();
	}

	public BarrierView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	private final void init() {
		paint = new Paint();
		this.setColors(0xff000000, 0xff575961);
	}

	public final void setColors(int l, int d) {
		lightColor = l;
		darkColor = d;
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		// For width 10 this gives x 4, then 5 after the increment, so the two lines straddle the
		// center.
		int x = (getWidth() >> 1) - 1;
		int y = getHeight();
		paint.setColor(lightColor);
		canvas.drawLine(x, 0, x, y, paint);
		x++;
		paint.setColor(darkColor);
		canvas.drawLine(x, 0, x, y, paint);
	}

}
