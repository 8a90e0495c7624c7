/*
 * Polls the download service for unfinished tasks every 2 s while tab 1 is showing. It matches
 * each visible row to a task by comparing the row's video id with the task's file name. Matching
 * items get the task's state, progress and length, and the row's view is updated in place without
 * a full redraw. Every path reposts the task through the fragment's handler, so polling stops only
 * when the callback is removed.
 */
package com.belrefen.download.manager.fragment;

import android.os.RemoteException;

import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.download.manager.impl.DownloadInfo;
import com.belrefen.download.manager.view.DownloadDuringItemView;

import java.util.Iterator;
import java.util.List;

class ProgressRefreshTask implements Runnable {
	final DownloadManagerFragment fragment;
	
	ProgressRefreshTask(DownloadManagerFragment fragment) {
		this.fragment = fragment;
	}
	
	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void run() {
		// Before the service connects, nothing is polled and the check is retried after the
		// interval.
		if (fragment.downloadService == null) {
			fragment.handler.postDelayed(fragment.refreshTask, 2000L);
			return;
		}
		try {
			List<DownloadTaskInfo> result = fragment.downloadService
					.getUnfinishedTasks();
			// Child i of the list view is adapter position firstVisiblePosition + i, and this
			// pairing is what lets the matched child be updated.
			int mCount = fragment.listView.getChildCount();
			int firstVisiblePosition = fragment.listView.getFirstVisiblePosition();
			if (mCount <= 0) {
				fragment.handler.postDelayed(fragment.refreshTask, 2000L);
				return;
			}
			for (int i = 0; i < mCount; i++) {
				Object item = fragment.downloadingAdapter.getItem(firstVisiblePosition + i);
				// A null item means the position is past the end of the list, so the remaining
				// children are skipped.
				if (item == null) {
					break;
				}
				final DownloadInfo info = (DownloadInfo) item;
				Iterator iterator = result.iterator();
				while (iterator.hasNext()) {
					DownloadTaskInfo task = (DownloadTaskInfo) iterator.next();
					if (info.getVideoId().equals(task.getFileName())) {
						// The values are stored on the item as well, so a later getView shows the
						// same numbers as the updated row.
						info.setDownloadPercent(task.getState());
						info.setDownloadedBytes(task.getProgress());
						info.setTotalBytes(task.getFileLength());
						final DownloadDuringItemView subView = (DownloadDuringItemView) fragment.listView
								.getChildAt(i);
						subView.setStateView(task.getState());
						subView.setDataToItem(info);
						break;
					}
				}
			}

		} catch (RemoteException e) {
			e.printStackTrace();
		}
		// Reposts even after a RemoteException, so polling goes on until onPause removes it.
		fragment.handler.postDelayed(fragment.refreshTask, 2000L);
	}
}
