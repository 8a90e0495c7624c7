/*
 * Downloads the handout PDF of the chapter held in ExamSession.course and shows its title, size
 * and progress while the download runs. initData reads the chapter, binds the views and then
 * starts a DownloadThread. That thread reports to a DocDownloadListener, which reads the
 * package-visible progressBar, downloadFile and docInfo fields, so all three are set before
 * start() is called. The back and stop buttons only finish the activity.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.FileUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.tiku.model.Handout;
import com.belrefen.util.http.DownloadThread;
import com.belrefen.util.ui.view.RoundRectButton;

import java.io.File;

/**
 * handout 文件下载
 * 
 */
public class DocDownloadFragment extends BaseFragment implements
		OnClickListener {

	private TextView titleText;
	private TextView downloadTitleText;
	private TextView downloadSizeText;
	private RoundRectButton stopButton;
	File downloadFile;
	ProgressBar progressBar;
	Handout docInfo;

	private ChapterItem docItem;
	private DownloadThread downloadTask;

	@Override
	public void initData() {
		docItem = ExamSession.getInstance().course;
		// Returning here, before any view is bound, leaves every view field null for the rest of
		// the page's life.
		if (docItem == null || docItem.getHandout() == null) {
			finishActivity();
			return;
		}
		docInfo = docItem.getHandout();

		titleText = (TextView) contentView.findViewById(R.id.title_text);
		downloadTitleText = (TextView) contentView
				.findViewById(R.id.tk_download_title_text);
		downloadSizeText = (TextView) contentView
				.findViewById(R.id.tk_download_size_text);
		progressBar = (ProgressBar) contentView
				.findViewById(R.id.tk_download_progress);
		// The listener passes its first progress value straight to setProgress, so the bar shows
		// it on a 0 to 100 scale.
		progressBar.setMax(100);
		stopButton = (RoundRectButton) contentView
				.findViewById(R.id.tk_download_stop_btn);
		stopButton.setColors(0xffffb457, 0xfffcaf50, 0xffffb457);
		stopButton.setOnClickListener(this);

		contentView.findViewById(R.id.gen_btn_topleft).setOnClickListener(this);

		titleText.setText(docItem.getTitle());
		downloadTitleText.setText(docItem.getTitle());
		downloadSizeText.setText(FileUtils.formatSize(docInfo.getSize()));

		// The file is named after the chapter's icid, for example icid 42 gives "42.pdf" under
		// handout/pdf. The same chapter always maps to the same path.
		downloadFile = new File(FileUtils.getDirPath(activity, "handout/pdf"), docItem.getIcid() + ".pdf");
		downloadTask = new DownloadThread(docInfo.getUrl(), downloadFile);
		// The listener is attached before start() so that no early callback is lost.
		downloadTask.setListener(new DocDownloadListener(this));
		downloadTask.start();
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tk_chapter_doc_download;
	}

	@Override
	public void release() {
		// Only a download still running is cancelled here, and only then is the target file
		// removed; a finished file stays for the PDF viewer.
		if (downloadTask != null && downloadTask.isAlive() && !downloadTask.isCancelled()) {
			downloadTask.cancel();
			if (downloadFile != null && downloadFile.exists()) {
				downloadFile.delete();
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// Both buttons only close the page; stopping the download itself happens in release.
		if (id == R.id.gen_btn_topleft) {
			finishActivity();
		} else if (id == R.id.tk_download_stop_btn) {
			finishActivity();
		}
	}
}
