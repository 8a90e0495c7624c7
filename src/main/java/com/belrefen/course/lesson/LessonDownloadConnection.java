package com.belrefen.course.lesson;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.belrefen.course.adapter.CourseHolder;
import com.belrefen.course.adapter.CourseListAdapter;
import com.belrefen.download.aidl.DownloadManagerStub;
import com.belrefen.media.VideoPlaylist;

/**
 * Finishes LessonListFragment's setup once the download service connects. The list adapter exists
 * only from this point, so it is made the list's scroll listener, which moves the pinned chapter
 * title, here.
 */
class LessonDownloadConnection implements ServiceConnection {
    final LessonListFragment fragment;

    LessonDownloadConnection(LessonListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        fragment.downloadBinder = DownloadManagerStub.asInterface(iBinder);
        fragment.mediaPlayer.setDownloadStore(fragment.downloadBinder);
        // Expects a selected course in CourseHolder. lessons may be null when there was none at
        // initData.
        fragment.adapter = new CourseListAdapter(fragment.activity, fragment.lessons, fragment.downloadBinder,
                false, CourseHolder.getInstance()
                .getSelectionListener().getToken());
        fragment.listView.setAdapter(fragment.adapter);
        fragment.listView.setOnScrollListener(fragment.adapter);
        fragment.listView.setPinnedHeaderView(fragment.headerView);
        fragment.listView.setSelection(VideoPlaylist
                .getInstance().getCurrentIndex());
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {
        fragment.downloadBinder = null;
    }
}
