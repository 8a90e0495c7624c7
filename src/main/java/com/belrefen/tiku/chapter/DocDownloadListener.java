/*
 * Forwards download callbacks to DocDownloadFragment: progress moves its bar, and success, while
 * an activity is still attached, opens the downloaded PDF with the handout name and closes the
 * page.
 */
package com.belrefen.tiku.chapter;

import com.belrefen.lib.pdf.PdfLauncher;
import com.belrefen.util.http.DownloadListener;

class DocDownloadListener implements DownloadListener {

	final DocDownloadFragment fragment;

	DocDownloadListener(DocDownloadFragment f) {
		fragment = f;
	}

	@Override
	public void onStart() {

	}

	@Override
	public void onProgress(long d, long allCount) {
		fragment.progressBar.setProgress((int) d);

	}

	@Override
	public void onError(Exception e) {

	}

	@Override
	public void onSuccess() {
		if (fragment.activity != null) {
			PdfLauncher.open(fragment.activity,
					fragment.downloadFile.getAbsolutePath(),
					fragment.docInfo.getName());
			fragment.finishActivity();
		}
	}

	@Override
	public void onCancel() {

	}

}
