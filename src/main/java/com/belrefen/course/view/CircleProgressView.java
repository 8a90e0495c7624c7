/*
 * Draws a ring: a light grey full circle, and an orange arc that sweeps clockwise from the top in
 * proportion to progress over maxProgress. In the centre it shows either the progress as text or a
 * bitmap. setState chooses the overlay and resets progress. setProgress redraws directly, while
 * setProgressNotInUiThread posts the redraw for use from other threads.
 */
package com.belrefen.course.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

public class CircleProgressView extends View {
	/**
	 * The sweep is 360 * progress / maxProgress. For example, 25 of 100 gives 90 degrees.
	 */
	private long maxProgress = 100;
	private long progress = 0;
	// 画笔宽度
	private final int strokeWidth = 6;
	// 坐标偏移值
	private final int arcPadding = 2;
	// 是否显示文字
	private boolean showText = false;
	// 是否显示ICON
	private boolean showIcon = false;

	/**
	 * Chooses which of the two bitmaps is drawn when showIcon is set.
	 */
	private boolean iconDone = false;

	private final RectF arcRect = new RectF();

	private final Paint paint = new Paint();

	public CircleProgressView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public long getMaxProgress() {
		return maxProgress;
	}

	public long getProgress() {
		return progress;
	}

	@Override
	@SuppressLint({ "NewApi", "DrawAllocation" })
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int w_width = getWidth();
		int w_height = getHeight();
		// In a view that is not square, the ring uses the smaller side and is drawn from the
		// top-left corner.
		if (w_width != w_height) {
			w_width = w_height = Math.min(w_width, w_height);
		}
		// 定义画笔
		paint.setAntiAlias(true);
		// 底部灰线
		paint.setColor(Color.rgb(233, 233, 233));
		canvas.drawColor(0);
		paint.setStrokeWidth(strokeWidth);
		paint.setStyle(Paint.Style.STROKE);
		// The rectangle is inset by half the stroke so the stroke stays inside the view. For a
		// 100px view, the rectangle runs from 3 to 97.
		arcRect.left = strokeWidth / 2;
		arcRect.top = strokeWidth / 2;
		arcRect.right = w_width - strokeWidth / 2;
		arcRect.bottom = w_height - strokeWidth / 2;
		canvas.drawArc(arcRect, -90, 360, false, paint);
		// 色块
		paint.setColor(Color.rgb(255, 172, 70));
		// 色块
		canvas.drawArc(arcRect, -90,
				360 * ((float) progress / maxProgress), false, paint);

		if (showText) {
			// 文字
			paint.setStrokeWidth(2f);
			// The raw progress value is printed with "%", so the text reads as a percentage only
			// when maxProgress is 100.
			String str = new StringBuilder(String.valueOf(progress)).append("%")
					.toString();
			// Text size is a quarter of the height, and the baseline sits half a text height below
			// the centre. For a 100px view, that is size 25 with its baseline at y 62.
			int textSize = w_height / 4;
			paint.setTextSize(textSize);
			int textWidth = (int) paint.measureText(str, 0, str.length());
			// 改为填充
			paint.setStyle(Paint.Style.FILL);
			canvas.drawText(str, w_width / 2 - textWidth / 2, textSize / 2 + w_height / 2,
					paint);
		}
		if (showIcon) {
			// The bitmap is decoded again on every draw, and it is centred using its own width and
			// height.
			int resId = iconDone ? 2130837564
					: 2130837551;
			Bitmap bmp = BitmapFactory.decodeResource(getContext()
					.getResources(), resId);
			int mBitHeight = bmp.getHeight();
			int mBitWidth = bmp.getWidth();
			canvas.drawBitmap(bmp, w_width / 2 - mBitWidth / 2, w_height
					/ 2 - mBitHeight/2, paint);
		}
	}

	public void setMaxProgress(long max) {
		maxProgress = max;
	}

	public void setProgress(long progress) {
		this.progress = progress;
		invalidate();
	}
	
	public void setProgressNotInUiThread(long progress) {
		this.progress = progress;
		postInvalidate();
	} 
	
	/**
	 * Code 10 shows the text. Codes 12 and 13 show the icon, with iconDone false and true
	 * respectively. All three reset progress to 0, so callers set progress afterwards. Any other
	 * code, such as the 11 sent by CourseItemView, shows the icon with a full ring.
	 */
	public void setState(short state) {
		switch (state) {
		case 10:
			showText = true;			
			showIcon = false;
			progress = 0;
			break;
		case 12:
			showText = false;
			showIcon = true;
			iconDone = false;
			progress = 0;
			break;
		case 13:

			showText = false;
			showIcon = true;
			iconDone = true;
			progress = 0;
			break;
		default:
			showText = false;
			showIcon = true;
			iconDone = false;
			progress = maxProgress;
			break;
		}
		invalidate();
	}
}
