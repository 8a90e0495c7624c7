/*
 * Glide transformation that shrinks the image, then blurs it with two one-dimensional passes over
 * one shared pixel array: first along rows, then along columns. Each pass averages every channel
 * over a window of radius pixels on either side, so together the two passes give a square box
 * blur.
 */
package com.belrefen.lib.image;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

/**
 * Blurs an image for use as a cover background: the image is scaled down by sampling, then
 * box-blurred with the radius in both directions.
 */
public class CoverTransformation extends BitmapTransformation {

	private final int radius;
	private final int sampling;

	public CoverTransformation(Context context, int radius, int sampling) {
		super(context);
		this.radius = radius;
		this.sampling = sampling;
	}

	@Override
	protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
		// Each side keeps at least one pixel: 400x300 with sampling 4 gives 100x75, and a
		// 3-pixel-wide image with sampling 4 still gives width 1.
		int w = Math.max(1, toTransform.getWidth() / sampling);
		int h = Math.max(1, toTransform.getHeight() / sampling);
		Bitmap small = Bitmap.createScaledBitmap(toTransform, w, h, true);
		int[] pixels = new int[w * h];
		small.getPixels(pixels, 0, w, 0, 0, w, h);
		// Row pass: h lines of w pixels each, with neighbours 1 apart and lines w apart.
		blur(pixels, w, h, 1, w);
		blur(pixels, h, w, w, 1);
		// The copy is a mutable ARGB_8888 bitmap, so setPixels is allowed on it.
		Bitmap result = small.copy(Bitmap.Config.ARGB_8888, true);
		result.setPixels(pixels, 0, w, 0, 0, w, h);
		return result;
	}

	/**
	 * One box-blur pass over lines of len pixels: step moves along a line, lineStep to the next.
	 */
	private void blur(int[] p, int len, int lines, int step, int lineStep) {
		// Each line is copied first, so the averages read unblurred values while the array is
		// overwritten in place.
		int[] line = new int[len];
		for (int l = 0; l < lines; l++) {
			int base = l * lineStep;
			for (int i = 0; i < len; i++) {
				line[i] = p[base + i * step];
			}
			for (int i = 0; i < len; i++) {
				int a = 0, r = 0, g = 0, b = 0, n = 0;
				// The window is clipped at the line ends, and n counts the pixels used: with
				// radius 2, pixel 0 averages pixels 0 to 2 and n is 3.
				for (int k = Math.max(0, i - radius); k <= Math.min(len - 1, i + radius); k++, n++) {
					int c = line[k];
					a += c >>> 24;
					r += (c >> 16) & 0xff;
					g += (c >> 8) & 0xff;
					b += c & 0xff;
				}
				// Integer division truncates each channel's average.
				p[base + i * step] = (a / n) << 24 | (r / n) << 16 | (g / n) << 8 | (b / n);
			}
		}
	}

	@Override
	public String getId() {
		// Glide keys its cache on this id, so the id includes both parameters.
		return "CoverTransformation(radius=" + radius + ", sampling=" + sampling + ")";
	}
}
