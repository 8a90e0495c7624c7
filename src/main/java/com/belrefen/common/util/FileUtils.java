/*
 * Reads, writes and sizes files in the app's storage folder. getFile and getDirPath build paths
 * under WeikeApplication.storagePath, and readFile and writeFile move whole files as UTF-8 text.
 * Failures surface as null or false rather than exceptions.
 */
package com.belrefen.common.util;

import android.content.Context;
import android.os.Environment;

import com.belrefen.util.crypto.ActivityUtil;
import com.ixberix.weikecpa.WeikeApplication;

import java.io.DataInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.text.DecimalFormat;

/**
 * The app's files, kept under WeikeApplication.storagePath on external storage.
 */
public final class FileUtils {

	/** A size in bytes as text, for example 1536 gives "1.50KB". */
	public static String formatSize(long size) {
		// A DecimalFormat built without a locale uses the device's locale, so the separator may be
		// a comma.
		DecimalFormat format = new DecimalFormat("0.00");
		if (size < 1024) {
			// Each unit is used until the size reaches 1024 of it: 1023 gives "1023B" and 1048576
			// gives "1.00MB".
			return size + "B";
		} else if (size < 1024 * 1024) {
			return format.format(size / 1024.0) + "KB";
		} else if (size < 1024 * 1024 * 1024) {
			return format.format(size / (1024.0 * 1024)) + "MB";
		}
		return format.format(size / (1024.0 * 1024 * 1024)) + "GB";
	}

	/** A file name for any text (an address, a video id): its MD5 in hex. */
	public static String toFileName(String name) {
		return ActivityUtil.hash(name);
	}

	/**
	 * The file of that name in the storage folder. With create, a missing file is made empty, so
	 * it exists afterwards.
	 */
	public static File getFile(Context context, String name, boolean create) {
		File file = new File(WeikeApplication.storagePath, name);
		if (create && !file.exists()) {
			try {
				// An IOException here is dropped, and the File comes back either way.
				file.createNewFile();
			} catch (IOException e) {
			}
		}
		return file;
	}

	/** The path of a folder in the storage folder, made when missing. */
	public static String getDirPath(Context context, String name) {
		File dir = new File(WeikeApplication.storagePath, name);
		// The result of mkdirs is not checked; the path comes back whether or not the folder now
		// exists.
		dir.mkdirs();
		return dir.getAbsolutePath();
	}

	/** The file's text (UTF-8), or null when it can't be read. */
	public static String readFile(File file) {
		try {
			DataInputStream in = new DataInputStream(new FileInputStream(file));
			// The buffer is sized from length() and readFully must fill it. A file that shrinks
			// meanwhile therefore ends in EOFException and null, as a missing file does through
			// FileNotFoundException.
			byte[] data = new byte[(int) file.length()];
			in.readFully(data);
			in.close();
			return new String(data, StandardCharsets.UTF_8);
		} catch (IOException e) {
			return null;
		}
	}

	/** Replaces the file's content with the text (UTF-8); false when writing fails. */
	public static boolean writeFile(String content, File file) {
		try {
			// Opening without append truncates the file first.
			FileOutputStream out = new FileOutputStream(file);
			out.write(content.getBytes(StandardCharsets.UTF_8));
			out.close();
			return true;
		} catch (IOException e) {
			return false;
		}
	}

	/** Size of the external storage in bytes. */
	public static long getTotalSpace() {
		return Environment.getExternalStorageDirectory().getTotalSpace();
	}

	/** Bytes in use on the external storage. */
	public static long getUsedSpace() {
		File dir = Environment.getExternalStorageDirectory();
		return dir.getTotalSpace() - dir.getFreeSpace();
	}
}
