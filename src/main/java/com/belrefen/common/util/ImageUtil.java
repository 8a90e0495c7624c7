/*
 * Prepares pictures for upload and display. compress decodes a picture at a reduced size and
 * re-encodes it as JPEG, and saveBitmap writes a bitmap to a fresh file.
 */
package com.belrefen.common.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.ixberix.weikecpa.WeikeApplication;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Image files: decoding, shrinking for upload, saving.
 */
public final class ImageUtil {

	/**
	 * The image at path as JPEG bytes, decoded at a power-of-two scale that fits maxWidth by
	 * maxHeight; null when it can't be decoded.
	 */
	public static byte[] compress(String path, int maxWidth, int maxHeight) {
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;
		// This pass fills only outWidth and outHeight and decodes no pixels.
		BitmapFactory.decodeFile(path, options);
		// Starts at 1, so a picture already within the limits is decoded at full size.
		options.inSampleSize = 1;
		while (options.outWidth / options.inSampleSize > maxWidth
				|| options.outHeight / options.inSampleSize > maxHeight) {
			// Doubles until both sides fit: a 4000 by 3000 picture with limits of 1280 by 1280
			// stops at 4, giving 1000 by 750.
			options.inSampleSize *= 2;
		}
		options.inJustDecodeBounds = false;
		Bitmap bitmap = BitmapFactory.decodeFile(path, options);
		if (bitmap == null) {
			return null;
		}
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
		return out.toByteArray();
	}

	public static Bitmap decodeFile(String path) {
		return BitmapFactory.decodeFile(path);
	}

	/**
	 * Writes the bitmap as JPEG to a new file in the storage folder. The name is new each time,
	 * so an image loader never shows an older picture cached under the same path.
	 */
	public static File saveBitmap(Bitmap bitmap) {
		File file = new File(WeikeApplication.storagePath, "img_"
				+ System.currentTimeMillis() + ".jpg");
		try {
			FileOutputStream out = new FileOutputStream(file);
			bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			out.close();
		} catch (IOException e) {
		}
		return file;
	}
}
