/*
 * Shows one slide image, scaled to fit and centred on a dark background. A red dot marks a
 * position given as fractions of the drawn image, and a page counter sits in the corner. loadImage
 * swaps the bitmap from a file path, while setMarkerPosition and setPage update the overlay state.
 * Every setter ends with postInvalidate, so it can be called off the UI thread. Measuring depends
 * on the fullscreen flag.
 */
package com.belrefen.zhibo.player;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import com.belrefen.common.base.TitleBarHelper;

import java.io.File;
import java.io.FileInputStream;

public final class PPTView extends View {

	private Rect srcRect;
	private Rect dstRect;
	private Bitmap bitmap;
	private Paint paint;
	private Point size;
	/**
	 * The marker position as fractions of the drawn image's width and height. A zero or negative
	 * value hides the marker.
	 */
	private float ratioX, ratioY;
	/**
	 * This flag is set when a marker update posts a redraw, so further updates before that draw
	 * post nothing more. onDraw clears it only when it actually paints the marker.
	 */
	private boolean dirty;
	private boolean fullscreen;
	private int page, total;

	public PPTView(Context context, AttributeSet attrs) {
		super(context, attrs);
		size = new Point();
		srcRect = new Rect();
		dstRect = new Rect();
		paint = new Paint();
		paint.setFilterBitmap(true);
		paint.setAntiAlias(true);
		paint.setDither(true);
		paint.setColor(Color.RED);
		fullscreen = false;
		dirty = false;
	}

	public final void setMarkerPosition(float ratioX, float ratioY) {
		this.ratioX = ratioX;
		this.ratioY = ratioY;
		if (!dirty) {
			dirty = true;
			postInvalidate();
		}
	}

	public final void loadImage(String name) {
		Bitmap bitmap = null;
		try {
			if (name != null) {
				File file = new File(name);
				if (file.exists()) {
					FileInputStream input = new FileInputStream(file);
					bitmap = BitmapFactory.decodeStream(input);
					input.close();
				}
			}
		} catch (Exception ex) {
		}
		// A null name, a missing file or a failed decode leaves bitmap null. srcRect then takes
		// the view's current size, and onDraw paints plain white.
		this.bitmap = bitmap;
		srcRect.setEmpty();
		if (bitmap != null) {
			srcRect.left = 0;
			srcRect.top = 0;
			srcRect.right = bitmap.getWidth();
			srcRect.bottom = bitmap.getHeight();
		} else {
			srcRect.right = getWidth();
			srcRect.bottom = getHeight();
		}
		postInvalidate();
	}

	@Override
	protected final void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		if (fullscreen) {
			setMeasuredDimension(widthMeasureSpec, heightMeasureSpec);
		} else {
			// Outside fullscreen, the width comes from the low 16 bits of the width spec. The
			// height comes from TitleBarHelper.computeHeight, called with y zeroed. A redraw is
			// posted only when that height is positive.
			size.x = widthMeasureSpec & 0xFFFF;
			size.y = 0;
			size.y = TitleBarHelper.computeHeight(size);
			setMeasuredDimension(size.x, size.y);
			if (size.y > 0)
				postInvalidate();
		}
	}

	@Override
	protected final void onDraw(Canvas canvas) {
		final int width = getWidth();
		final int height = getHeight();
		if (bitmap != null && !bitmap.isRecycled()) {
			canvas.drawColor(0xFF333333);
			// The image is scaled by the smaller ratio so it fits whole, then centred. For
			// example, an 800x600 view and a 1000x500 image give 0.8 and 1.2, so the image is
			// drawn 800x400 with its top at 100.
			float ratioX = width / (float) srcRect.width();
			float ratioY = height / (float) srcRect.height();
			float ratio;
			int dstWidth;
			int dstHeight;
			if (ratioX < ratioY) {
				ratio = ratioX;
				dstWidth = width;
				dstHeight = (int) (ratio * srcRect.height());
			} else {
				ratio = ratioY;
				dstWidth = (int) (ratio * srcRect.width());
				dstHeight = height;
			}
			dstRect.left = (width - dstWidth) >> 1;
			dstRect.top = (height - dstHeight) >> 1;
			dstRect.right = dstRect.left + dstWidth;
			dstRect.bottom = dstRect.top + dstHeight;
			canvas.drawBitmap(bitmap, srcRect, dstRect, paint);
		} else {
			dstRect.setEmpty();
			dstRect.right = width;
			dstRect.bottom = height;
			canvas.drawColor(0xFFFFFFFF);
		}
		if (ratioX > 0 && ratioY > 0) {
			// This uses the fields, not the local ratios above. With no bitmap, dstRect is the
			// whole view, so the fractions map onto the view itself.
			int x = dstRect.left + (int) (ratioX * dstRect.width());
			int y = dstRect.top + (int) (ratioY * dstRect.height());
			canvas.drawCircle(x, y, 8, paint);
			dirty = false;
		}
		// The page counter, e.g. "3/12", sits in the bottom right corner once a page is set.
		if (page > 0) {
			// The counter shares the red paint used for the marker.
			paint.setTextSize(24);
			paint.setTextAlign(Paint.Align.RIGHT);
			canvas.drawText(page + "/" + total, width - 8, height - 8, paint);
		}
	}

	public final void setPage(int page, int total) {
		this.page = page;
		this.total = total;
		postInvalidate();
	}

	public final void setFullscreen(boolean fullscreen) {
		// This does not request a layout, so it takes effect at the next measure pass.
		this.fullscreen = fullscreen;
	}

}
