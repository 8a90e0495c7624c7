/*
 * Shows a course's lessons next to a video player and keeps the two in step. initData turns the
 * selected course's cached chapters into the shared VideoPlaylist: it drops every item whose type
 * is not 1 and points the current index at the lesson held in CourseHolder. Each resume binds the
 * download service, whose connection builds the list adapter, and starts LessonProgressUpdater on
 * handler; onStop pauses playback and stops that loop. Row taps switch, pause or resume the video,
 * and fullscreenReturning stops onStop from pausing a player that was paused on purpose before
 * another screen opened.
 */
package com.belrefen.course.lesson;

import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.PowerManager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.util.ToastHelper;
import com.belrefen.course.adapter.CourseHolder;
import com.belrefen.course.adapter.CourseListAdapter;
import com.belrefen.course.cache.CourseCache;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.model.CoursePlayState;
import com.belrefen.course.model.CourseRecord;
import com.belrefen.course.view.CourseTitleView;
import com.belrefen.course.view.PinnedHeaderListView;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.media.VideoItem;
import com.belrefen.media.VideoPlayer;
import com.belrefen.media.VideoPlaylist;
import com.belrefen.media.player.VideoController;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.callback.StateCallback;
import com.ixberix.weikecpa.CourseActivity;
import com.ixberix.weikecpa.DownloadService;
import com.ixberix.weikecpa.FullScreenMediaActivity;
import com.ixberix.weikecpa.R;
import com.ixberix.weikecpa.TransparentActivity;
import com.umeng.a.b;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class LessonListFragment extends BaseFragment implements View.OnClickListener,
		AdapterView.OnItemClickListener, StateCallback, CellClickListener, Runnable {

	VideoPlayer mediaPlayer;

	PinnedHeaderListView listView;
	CourseTitleView headerView;

	private View lessonPanel, notesPanel;
	private CheckBox lessonTab, notesTab;

	/**
	 * fullscreenReturning is set before opening fullscreen or the locked-lesson screen, and the
	 * next pausePlayer call consumes it.
	 */
	private boolean bound, fullscreenReturning;
	private final int refreshIntervalMs = 1000;
	Handler handler = new Handler();
	private short bindRetries;
	private final short bindRetryLimit = 3;
	/**
	 * downloadBinder, adapter and lessons are shared with LessonDownloadConnection and
	 * LessonProgressUpdater. The binder and adapter stay null until the service connects.
	 */
	DownloadManagerAidl downloadBinder;
	CourseListAdapter adapter;
	List lessons;
	private CourseRecord course;
	private final boolean lockedDownload = false;

	/**
	 * 新建service bind连接
	 */
	private ServiceConnection connection = new LessonDownloadConnection(this);

	// 下载进度刷新条
	Runnable refreshTask = new LessonProgressUpdater(this);

	/**
	 * 播放暂停
	 */
	private void pausePlayer() {
		// Skips exactly one pause after the flag was set, then clears it, so the next stop pauses
		// as usual.
		if (!fullscreenReturning) {
			mediaPlayer.pause();
		} else {
			fullscreenReturning = false;
		}
	}

	@Override
	public void initData() {

		lessonPanel = contentView.findViewById(R.id.lesson_panel);
		notesPanel = contentView.findViewById(R.id.notes_panel);

		listView = (PinnedHeaderListView) contentView
				.findViewById(R.id.lesson_list);
		course = CourseHolder.getInstance().getSelectionListener();
		if (course != null) {
			lessons = CourseCache.getInstance().loadCourses(activity,
					course.getUserId());
			if (lessons != null && lessons.size() > 0) {
				List videos = new ArrayList();
				// Starting at -1 gives the first kept video index 0. The count runs across all
				// chapters, so it is the flat playlist position.
				int count = -1;
				Iterator<CourseItem> ite;
				CourseChapter chapter;
				CourseItem item;
				VideoItem v;
				for (int i = 0; i < lessons.size(); i++) {
					chapter = (CourseChapter) lessons.get(i);
					ite = chapter.getChildren().iterator();
					while (ite.hasNext()) {
						item = ite.next();
						// 非视频文件移除
						if (item.getType() != 1) {
							// Removing through the iterator changes the chapter's children in
							// place, so the adapter built later on lessons lists only the kept
							// items.
							ite.remove();
						} else {
							v = new VideoItem();
							v.setChapterName(chapter.getTitle());
							v.setMissionName(item.getTitle());
							v.setMissionPath(item.getVideoId());
							v.setSectionId(item.getCourseId());
							v.setEndTime(item.getChapterIndex());
							v.setStartTime(item.getSortOrder());
							v.isFree = !item.isPaid();
							if (item.isLocked()) {
								v.setNotPlay(true);
							} else {
								v.setNotPlay(false);
							}
							v.setVideoId(item.getId());
							count++;
							// For example, chapters holding [video, document, video] and [video]
							// give indexes 0, 1 and 2. If the last video's id matches the held
							// lesson, the current index becomes 2.
							if (v.getVideoId() == CourseHolder.getInstance()
									.getCourseListener().getId()) {
								VideoPlaylist.getInstance().setCurrentIndex(
										count);
							}
							videos.add(v);
						}
					}
				}
				// The playlist is replaced only when the cache returned chapters; otherwise the
				// previous items remain.
				VideoPlaylist.getInstance().items = videos;
			}
		}

		// downloadBinder may still be null here; LessonDownloadConnection passes the binder to the
		// player with setDownloadStore once it binds.
		mediaPlayer = new VideoPlayer(contentView.findViewById(R.id.media),
				false, lockedDownload, downloadBinder);
		mediaPlayer.setActionListener(this);
		mediaPlayer.setStateListener(this);
		listView.setOnItemClickListener(this);

		headerView = (CourseTitleView) LayoutInflater.from(activity).inflate(
				R.layout.alpha_frg_course_list_header, listView, false);
		headerView.setProgressVisible(false);
		headerView.onInit();
		// On a first setup adapter is still null; the connection sets the adapter as scroll
		// listener after creating it.
		listView.setOnScrollListener(adapter);

		contentView.findViewById(R.id.lesson_title_back).setOnClickListener(
				this);

		lessonTab = (CheckBox) contentView.findViewById(R.id.lesson_tab_lesson);
		lessonTab.setOnClickListener(this);
		notesTab = (CheckBox) contentView.findViewById(R.id.lesson_tab_notes);
		notesTab.setOnClickListener(this);
	}

	@Override
	public void onCellClick(View v, int code) {
		switch (code) {
		// 全屏
		case 1:
			// The player is paused here, so the pause from the next onStop() is skipped.
			fullscreenReturning = true;
			mediaPlayer.pause();
			FullScreenMediaActivity.start((short) 1,
					activity);
			break;
		}
	}

	@Override
	public void onStateChanged(short state) {
		switch (state) {
		// Redraws the rows so the playing item is marked, and scrolls only when the index is below
		// the child count. For example, with 6 children and index 8 there is no scroll.
		case 4032:
			adapter.notifyDataSetChanged();
			int position = VideoPlaylist.getInstance().getCurrentIndex();
			if (listView.getChildCount() > position) {
				listView.setSelection(position);
			}
			b.a(activity, "seeLesson");
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.ke_fm_details;
	}

	@Override
	protected void onPageResumed() {
		// BuyLessonFragment sets this flag after a successful payment; this screen consumes it and
		// closes instead of binding.
		if (CourseHolder.enabled) {
			CourseHolder.enabled = false;
			finishActivity();
		} else {
			//启动下载服务
			CourseActivity.startDownloadService(activity);
			//绑定下载服务
			bindRetries = bindRetryLimit;
			Intent intent = new Intent(activity, DownloadService.class);
			// Uses the same bounded bind loop as CourseTabFragment; bound is never reset here, so
			// later resumes skip binding.
			while (!bound) {
				if (bindRetries <= 0) {
					new ToastHelper(activity).show(R.string.msg_bind_fail);
					break;
				}
				bindRetries--;
				bound = activity.bindService(intent, connection, 0);
			}
			//启动后播放
			PowerManager powerManager = (PowerManager) getActivity()
					.getSystemService(Context.POWER_SERVICE);
			// Playback restarts only if the screen is on and the shared source is prepared; run()
			// is posted 31 ms later on the media view and resumes the player.
			if (powerManager.isScreenOn()
					&& VideoController.getSharedSource().isPrepared()) {
				mediaPlayer.setActionListener(this);
				//媒体播放为为延迟进入
				contentView.findViewById(R.id.media).postDelayed(this,31);
			}
			// Removing before posting keeps a single refresh loop running, even across repeated
			// resumes.
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, refreshIntervalMs);
		}
	}

	@Override
	public void release() {
		// The service is stopped only when no binder is held.
		if (downloadBinder == null){
			CourseActivity.stopDownloadService(activity);
		}
		if (bound) {
			if (activity != null){
				activity.unbindService(connection);
			}
		}
		if (mediaPlayer != null) {
			mediaPlayer.stop();
			mediaPlayer.release();
			mediaPlayer = null;
		}

		// Clears the held lesson, which initData reads to pick the current playlist index.
		CourseHolder.getInstance().setCourseListener((CourseItem) null);
	}

	@Override
	public void onStop() {
		super.onStop();
		pausePlayer();
		// Stops the progress loop; onPageResumed posts it again.
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.lesson_title_back:
			finishActivity();
			break;
		case R.id.lesson_tab_lesson:
			lessonTab.setChecked(true);
			notesTab.setChecked(false);
			lessonPanel.setVisibility(View.VISIBLE);
			notesPanel.setVisibility(View.GONE);
			break;
		case R.id.lesson_tab_notes:
			lessonTab.setChecked(false);
			notesTab.setChecked(true);
			lessonPanel.setVisibility(View.GONE);
			notesPanel.setVisibility(View.VISIBLE);
			b.a(activity, "checkNotes");
			break;
		}
	}

	/**
	 * 视频播放列表项目点击监听
	 */
	@Override
	public void onItemClick(AdapterView parent, View v, int position, long id) {
		CourseItem lesson;
		if ((lesson = (CourseItem) parent.getItemAtPosition(position)) != null) {
			b.a(activity, "downloadLesson");
			// Locked lessons pause the player and set fullscreenReturning so the coming onStop
			// does not pause it again, then open the transparent screen with code 3520.
			if (lesson.isLocked()) {// lock?
				fullscreenReturning = true;
				mediaPlayer.pause();
				TransparentActivity.start(activity,
						(short) 3520);
			} else {
				//记录播放状态
				CourseSyncStore.getInstance().recordProgress(lesson,
						CoursePlayState.STATE_STARTED);
				// The started state is recorded and unsynced records are uploaded before the
				// player changes.
				CourseSyncStore.getInstance().uploadUnsynced();
				//当前所点击的播放项不为当前所播放项目时更换播放项目
				if (position != VideoPlaylist.getInstance().getCurrentIndex()) {
					//更改当前播放项，更新视频布局，刷新播放列表，滚动播放列表
					VideoPlaylist.getInstance().setCurrentIndex(position);
					// The list position is used directly as the playlist index, so list rows and
					// playlist entries must line up one to one.
					mediaPlayer.reload();
					adapter.notifyDataSetChanged();
					listView.setSelection(position);
				} else if (mediaPlayer.mediaControl.isPlaying()) {//点击同一项目时，根据播放状态判断该暂停还是播放
					mediaPlayer.pause();
				} else {
					mediaPlayer.resume();
				}
			}
			b.a(activity, "seeLesson");
		}

	}

	@Override
	public void run() {
		mediaPlayer.resume();
	}

}
