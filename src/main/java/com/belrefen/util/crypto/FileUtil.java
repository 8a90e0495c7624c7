/*
 * Reads and writes byte arrays in the app's private file storage and reads bundled assets. Every
 * exception is swallowed, so callers only see a null or false result. readAssetString builds on
 * readAsset to turn an asset into text.
 */
package com.belrefen.util.crypto;

import android.content.Context;

import java.io.FileOutputStream;
import java.io.InputStream;

/**
 * 文件读写操作类
 */
public final class FileUtil {

	/***
	 * 读取文件
	 * 
	 * @param context
	 * @param filename
	 *            文件名
	 * @return byte[]
	 */
	public final static byte[] readFile(Context context, String filename) {
		byte[] data = null;
		try {
			if (filename != null) {
				InputStream is = context.openFileInput(filename);
				// The buffer is sized from available() and filled by a single read call; a zero
				// length yields an empty array rather than null.
				int length = is.available();
				byte[] buffer = new byte[length];
				if (length > 0) {
					is.read(buffer);
				}
				is.close();
				is = null;
				data = buffer;
			}
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * 写文件
	 * 
	 * @param context
	 * @param filename
	 *            文件名
	 * @param data
	 *            byte[]
	 */
	public final static boolean writeFile(Context context, String filename,
			byte[] data) {
		boolean b = false;
		try {
			// A null name, null data or any I/O exception returns false.
			if (data != null && filename != null) {
				// MODE_PRIVATE replaces an existing file of the same name rather than appending to
				// it.
				FileOutputStream fs = context.openFileOutput(filename,
						Context.MODE_PRIVATE);
				fs.write(data);
				fs.close();
				fs = null;
				b = true;
			}
		} catch (Exception e) {
		}
		return b;
	}

	/***
	 * 读取资产
	 * 
	 * @param context
	 * @param filename
	 *            文件路径(相对于assets目录的文件路径
	 * @return byte[]
	 */
	public final static byte[] readAsset(Context context, String filename) {
		byte[] data = null;
		try {
			if (filename != null) {
				// Paths are relative to the assets directory; a missing asset throws and null is
				// returned.
				InputStream is = context.getAssets().open(filename);
				int length = is.available();
				byte[] buffer = new byte[length];
				if (length > 0) {
					is.read(buffer);
				}
				is.close();
				is = null;
				data = buffer;
			}
		} catch (Exception e) {
		}
		return data;
	}

	/**
	 * 读取asset中的文本文件(ucs2)
	 * 
	 * @param context
	 * @param filename
	 * @return
	 */
	public final static String readAssetString(Context context, String filename) {
		String s = null;
		byte[] data = readAsset(context, filename);
		if (data != null) {
			try {
				// Bytes are decoded with the charset name utf16le; if the name is rejected or
				// decoding fails, null is returned.
				s = new String(data, 0, data.length, "utf16le");
			} catch (Exception e) {
			}
		}
		return s;
	}
}
