/*
 * Starts a chooser for an ACTION_VIEW intent whose data is a file Uri built from the path and
 * whose type is application/pdf, so the user picks the viewer.
 */
package com.belrefen.lib.pdf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import java.io.File;

/**
 * Opens a local PDF file in a viewer the device offers.
 */
public final class PdfLauncher {

	/**
	 * The title heads the viewer chooser.
	 */
	public static void open(Activity activity, String path, String title) {
		Intent intent = new Intent(Intent.ACTION_VIEW);
		intent.setDataAndType(Uri.fromFile(new File(path)), "application/pdf");
		activity.startActivity(Intent.createChooser(intent, title));
	}
}
