/*
 * Refreshes a DownloadDuringItemView's progress bar and size text from the owner's info as it is
 * when the runnable runs.
 */
package com.belrefen.download.manager.view;

import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.FileUtils;

/**
 * 刷新下载进度条和进度文字
 */
class ProgressUpdater implements Runnable {
	final DownloadDuringItemView owner;

	ProgressUpdater(DownloadDuringItemView v) {
		this.owner = v;
	}

	public void run() {
		long total = owner.info.getTotalBytes();
		long downloaded = owner.info.getDownloadedBytes();
		// Passes 100 × downloaded and total to CommonUtils.percent and shows the result on a bar
		// whose max is fixed at 100.
		long progress = CommonUtils.percent(100 * downloaded, total);
		owner.progressBar.setMax(100);
		owner.progressBar.setProgress((int) progress);
		owner.progressText.setText(FileUtils.formatSize(downloaded) + "/"
				+ FileUtils.formatSize(total));
	}
}
