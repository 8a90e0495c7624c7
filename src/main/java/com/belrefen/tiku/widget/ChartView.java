/*
 * Draws a line chart of float values on a fixed 0 to 120 scale over a dashed grid and reports taps
 * on its data points. setValues stores the array and schedules a redraw; onDraw paints the grid,
 * then drawPoints recomputes point positions from the measured size, traces the path and caches
 * each ChartPoint. onTouchEvent hit-tests those cached points on press and posts a ChartSelectTask
 * after the tap timeout. On release inside the pressed point's radius it calls performClick, which
 * hands the index and value to the listener.
 */
package com.belrefen.tiku.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import java.util.ArrayList;
import java.util.List;

public class ChartView extends View {
	/**
	 * Labels run top to bottom, so grid row i sits at value 120 - 20*i.
	 */
	private final static String[] yLabels = new String[] { "120", "100", "80",
			"60", "40", "20", "0" };
	private ChartListener itemClickListener;
	private Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint pointPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

	private int viewHeight, viewWidth;
	private float[] values;
	private Path path;
	private List points;
	private ChartSelectTask longPressRunnable;
	// 选中的Item项
	int pressedIndex = -1;

	public ChartView(Context context) {
		super(context);
		init();
	}

	public ChartView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public ChartView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	/**
	 * Returns the first cached point within the hit radius of (x, y), or -1; the list is filled by
	 * drawPoints, so before the first draw every search misses.
	 */
	private int findPointIndex(float x, float y) {
		ChartPoint pointInfo;
		int i = 0, size = points.size();
		for (; i < size; i++) {
			pointInfo = (ChartPoint) points.get(i);
			if (isWithinRadius(pointInfo.pointX, pointInfo.pointY, x, y)) {
				return i;
			}
		}
		return -1;
	}

	private void init() {
		textPaint.setColor(0xff999999);
		textPaint.setTextSize(20);
		textPaint.setTextAlign(Paint.Align.LEFT);

		linePaint.setColor(0xff1b9bce);
		linePaint.setStyle(Paint.Style.STROKE);
		linePaint.setStrokeWidth(3);
		setLayerType(LAYER_TYPE_SOFTWARE, gridPaint);
		gridPaint.setStyle(Paint.Style.STROKE);
		gridPaint.setColor(0xffcccccc);
		gridPaint.setStrokeWidth(1);

		points = new ArrayList();
		path = new Path();
	}

	private void drawPoints(Canvas canvas) {
		if (values == null || values.length <= 0) {
			return;
		}
		// 左右边距各36
		final int widthPad = 12 * 3;
		// 最大高度除以最大值
		final float factor = (viewHeight - 4 * 8) / 120.0F;
		// 总数
		final int count = values.length;
		// 横向单个小格子
		final float stepW = (viewWidth - 16 * 3 - widthPad * 2) * 1F
				/ (count >= 2 ? count - 1 : 1);
		float pointX, pointY;
		points.clear();
		path.reset();

		// Example: width 600 with 5 values gives stepW = (600 - 48 - 72) / 4 = 120, so x = 36,
		// 156, 276, 396, 516; in a 352-high view factor is (352 - 32) / 120 ≈ 2.67, so a value of
		// 60 lands at y = 16 + 60 * 2.67 = 176. A single value divides by 1 instead of 0.
		for (int i = 0; i < count; i++) {
			pointX = 3 * (8 + 4) + (i * stepW);
			pointY = 8 * 2 + (120 - values[i]) * factor;
			if (i == 0) {
				path.moveTo(pointX, pointY);
			} else {
				path.lineTo(pointX, pointY);
			}
			path.lineTo(pointX, pointY);
			points.add(new ChartPoint(this, pointX, pointY));
		}

		canvas.drawPath(path, linePaint);
		pointPaint.setColor(0xffffffff); // 点内部填充为白色
		pointPaint.setStyle(Paint.Style.FILL);
		for (ChartPoint point : (List<ChartPoint>) points) {
			canvas.drawCircle(point.pointX, point.pointY, 12, pointPaint);
		}
		pointPaint.setColor(0xfffeb155); // 点外部描边为0xfffeb155
		pointPaint.setStyle(Paint.Style.STROKE);
		pointPaint.setStrokeWidth(3);
		for (ChartPoint point : (List<ChartPoint>) points) {
			canvas.drawCircle(point.pointX, point.pointY, 10, pointPaint);
		}
	}

	private boolean isWithinRadius(float x, float y, float pressX, float pressY) {
		float distance = (float) Math.sqrt(Math.pow((x - pressX), 2)
				+ Math.pow((y - pressY), 2));
		// A press counts as a hit within 10 px of a point's centre.
		return distance <= 8 + 2;
	}

	private void drawGrid(Canvas canvas) {
		DashPathEffect dashEffect = new DashPathEffect(new float[] { 4, 4 }, 1);
		gridPaint.setPathEffect(dashEffect);
		final int colLen = viewWidth - 24 * 2;
		// Seven labels give six equal bands between the 16 px top and bottom margins.
		final int stepHeight = (viewHeight - 4 * 8) / (yLabels.length - 1);
		int y, curY;
		for (int i = 0; i < yLabels.length; i++) {
			curY = 2 * 8;
			y = curY + stepHeight * i;
			canvas.drawLine(0, y, colLen, y, gridPaint);
			Rect bounds = new Rect();
			gridPaint.getTextBounds(yLabels[i], 0, yLabels[i].length(), bounds);
			Paint.FontMetricsInt fontMetrics = gridPaint.getFontMetricsInt();
			// Shifting by half of bottom plus top centres the label vertically on its grid line.
			canvas.drawText(yLabels[i], colLen + 4, y
					- (fontMetrics.bottom + fontMetrics.top) / 2, textPaint);
		}
	}

	public float[] getValues() {
		return values;
	}

	@Override
	protected void onDraw(Canvas canvas) {
		canvas.drawColor(Color.WHITE);
		drawGrid(canvas);
		drawPoints(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		int index;
		switch (event.getActionMasked()) {
		case MotionEvent.ACTION_DOWN: // 单手指
			// Each new press clears any earlier selection before hit-testing.
			index = pressedIndex = -1;
			index = findPointIndex(event.getX(), event.getY());
			if (index >= 0) {
				longPressRunnable = new ChartSelectTask(this, index);
				postDelayed(longPressRunnable,
						ViewConfiguration.getTapTimeout());
				return true;
			}
			break;
		case MotionEvent.ACTION_UP: // 单手指
			// While no point is selected yet, releasing cancels the pending task so nothing fires.
			if (pressedIndex < 0) {
				if (longPressRunnable != null) {
					this.removeCallbacks(longPressRunnable);
					longPressRunnable = null;
				}
				break;
			}
			ChartPoint point = ((ChartPoint) points.get(pressedIndex));
			if (isWithinRadius(point.pointX, point.pointY, event.getX(),
					event.getY())) {
				return performClick();
			}
		}
		return false;
	}

	@Override
	public boolean performClick() {
		boolean clickable = super.performClick();
		// Stops a stale index from reading past a shorter array set after the press.
		if (pressedIndex >= 0 && values != null && pressedIndex < values.length) {
			float value = values[pressedIndex];
			if (itemClickListener != null) {
				itemClickListener.onChartChanged(this, pressedIndex, value);
			}
			clickable = true;
		}
		return clickable;
	}

	public void setOnItemClickListener(ChartListener listener) {
		itemClickListener = listener;
	}

	/**
	 * Clearing the cached points means no tap hits old positions until the next draw rebuilds
	 * them; postInvalidate lets this run off the UI thread.
	 */
	public void setValues(float[] values) {
		this.values = values;
		points.clear();
		path.reset();
		postInvalidate();
	}
}
