package com.belrefen.course.lesson;

import android.os.RemoteException;

import com.belrefen.course.model.CourseItem;
import com.belrefen.download.aidl.DownloadTaskInfo;

import java.util.Iterator;
import java.util.List;

/**
 * Copies download progress of the finished tasks onto the visible course rows
 * and reschedules itself every second.
 */
class CourseRefreshTask implements Runnable {

	/**
	 * Runs on the fragment's handler and always reposts itself 1 s later, even when no rows are on
	 * screen or the service call fails. Only removeCallbacks on the handler ends the loop.
	 */
	final CourseListFragment fragment;

	CourseRefreshTask(CourseListFragment courseListFragment) {
		this.fragment = courseListFragment;
	}

	@Override
	public void run() {
		
		try {
			List finished = fragment.downloadService.getFinishedTasks();
			int count = fragment.listView.getChildCount();
			int start = fragment.listView.getFirstVisiblePosition();
			if(count <= 0){
				fragment.handler.postDelayed(fragment.refreshTask, 1000L);
				return;
			}
			// Only on-screen rows are visited, starting at the first visible position, and the
			// walk stops at the first null item. The first finished task with the same video id
			// supplies percent, type and status.
			for(int i = 0;i<count;i++){
				Object item = fragment.adapter.getItem(start+i);
				if(item == null){
					break;
				}
				CourseItem module = ((CourseItem) item);
				for(Iterator it= finished.iterator();it.hasNext();){
					DownloadTaskInfo taskInfo = (DownloadTaskInfo) it.next();
					if(module.getVideoId().equals(taskInfo.getFileName())){
						module.setDownloadPercent(taskInfo.getState());
						module.setType(taskInfo.getType());
						module.setDownloadStatus(taskInfo.getState());
						break;
					}
				}
			}
			fragment.adapter.notifyDataSetChanged();
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		
		fragment.handler.postDelayed(fragment.refreshTask, 1000L);
		
	}

}
