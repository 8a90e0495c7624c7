/*
 * Polls the download service about once a second and copies each visible lesson's download figures
 * into its CourseItem, then posts row redraws to the UI thread. It uses LessonListFragment's
 * binder, list and adapter directly, and it reposts itself as fragment.refreshTask on
 * fragment.handler, so the cycle ends only through the fragment's removeCallbacks. Lessons matched
 * to a task go to LessonViewUpdater; unmatched ones go to LessonFailedUpdater.
 */
package com.belrefen.course.lesson;

import android.os.RemoteException;

import com.belrefen.course.model.CourseItem;
import com.belrefen.download.aidl.DownloadTaskInfo;

import java.util.List;

class LessonProgressUpdater implements Runnable {
    final LessonListFragment fragment;

    LessonProgressUpdater(LessonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        List tasks;
        if (fragment.downloadBinder == null) {
            // Until the service connects it only waits another 1000 ms, the same as
            // refreshIntervalMs.
            fragment.handler.postDelayed(fragment.refreshTask, 1000L);
            return;
        }
        try {
            tasks = fragment.downloadBinder
                    .getAllTasks();
            int total = fragment.listView.getChildCount();
            int start = fragment.listView.getFirstVisiblePosition();
            if (total <= 0) {
                fragment.handler.postDelayed(fragment.refreshTask,
                        1000L);
                return;
            }
            Object item;
            // i counts visible children while start + i is the adapter position, so the updaters
            // get the child index. The loop stops at the first position with no item.
            for (int i = 0; i < total; i++) {
                if ((item = fragment.adapter.getItem(start + i)) == null) {
                    break;
                }
                boolean downloadComplete = false;
                CourseItem c = (CourseItem) item;
                // downloadComplete only records that some task matched, whatever that task's
                // progress is.
                for (Object entry : tasks) {
                    DownloadTaskInfo task = (DownloadTaskInfo) entry;
                    // A lesson matches a download task by equal video id and task file name.
                    if (c.getVideoId().equals(
                            task.getFileName())) {
                        c.setDownloadPercent(task
                                .getState());//更新下载百分比
                        c.setDownloadedBytes(task
                                .getProgress());//更新已经下载字节数
                        c.setTotalBytes(task
                                .getFileLength());//更新文件总字节数
                        if (fragment.activity != null) {
                            fragment.activity
                                    .runOnUiThread(new LessonViewUpdater(this, i, c));
                        }
                        downloadComplete = true;
                        break;
                    }
                }
                // Unmatched lessons not already at 20 are reset. For example, a lesson at 35 with
                // no task becomes 20, and later ticks skip it.
                if (!downloadComplete
                        && c.getDownloadPercent() != 20
                        && fragment.activity != null) {
                    fragment.activity
                            .runOnUiThread(new LessonFailedUpdater(this, i, c));
                }
            }
        } catch (RemoteException e) {
            // A failed remote call is only logged; the cycle still reschedules below.
            e.printStackTrace();
        }
        fragment.handler.postDelayed(fragment.refreshTask,
                1000L);
    }
}
