/*
 * Draws a small open or closed icon centered in the view, sized from a padding value given to
 * setState. The two bitmaps are static, decoded once and shared by every instance. setState stores
 * the display flags and both invalidates and requests layout so the new state is drawn. When not
 * visible, onDraw computes a smaller rectangle but draws no bitmap.
 */
package com.belrefen.tiku.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;

public final class ExamCallapseView extends View {

	private static Bitmap closeBitmap;
	private static Bitmap openBitmap;

	private Rect srcRect = new Rect();
	private boolean topHided;
	private boolean bottomHided;
	private int padding;
	private boolean visible;
	private boolean closed;
	private Paint paint;
	private RectF dstRect;

	public ExamCallapseView(Context context, AttributeSet attrs) {
		super(context, attrs);

		// Decoding only when null keeps one copy of each icon across all instances; the source
		// rectangle spans the whole open bitmap and is used for both icons.
		if (openBitmap == null) {
			openBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_exam_open);
		}
		if (closeBitmap == null) {
			closeBitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.ic_exam_close);
		}
		srcRect.set(0, 0, openBitmap.getWidth(), openBitmap.getHeight());
		topHided = false;
		bottomHided = false;
		padding = 0;
		visible = false;
		closed = false;

		paint = new Paint();
		paint.setColor(0xffffb457);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setFilterBitmap(true);

		dstRect = new RectF();
	}

	public final void setState(boolean visible, int padding, boolean topLine, boolean bottomLine, boolean closed) {
		this.visible = visible;
		this.padding = padding;
		topHided = !topLine;
		bottomHided = !bottomLine;
		this.closed = closed;
		postInvalidate();
		requestLayout();
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int centerX = getWidth(), centerY = getHeight();
		if (visible) {
			srcRect.width();
			// icon size in pixels
			int r = CommonUtils.dpToPx(getContext(), (float) (15 - padding - padding));
			// Centers by halving with a shift: in a 100px-wide view with r of 30px, left is (100 -
			// 30) >> 1 = 35 and right is 65.
			dstRect.left = (centerX - r) >> 1;
			dstRect.top = (centerY - r) >> 1;
			dstRect.right = dstRect.left + r;
			dstRect.bottom = dstRect.top + r;

			if (closed) {
				canvas.drawBitmap(closeBitmap, srcRect, dstRect, paint);
			} else {
				canvas.drawBitmap(openBitmap, srcRect, dstRect, paint);
			}
		} else {
			int r = CommonUtils.dpToPx(getContext(), (float) (13 - padding - padding));// icon size in pixels
			dstRect.left = (centerX - r) >> 1;
			dstRect.top = (centerY - r) >> 1;
			dstRect.right = dstRect.left + r;
			dstRect.bottom = dstRect.top + r;
		}

	}
}
