/*
 * Shows one row of an unfinished download: its title, an optional checkbox, an optional detail
 * label, an optional category tag and the state and progress of its DownloadInfo. bindData takes
 * the item at a position from the given list, then posts a StateUpdater and a ProgressUpdater to
 * the view's queue. Those runnables write the package-private widgets after bindData returns.
 * toggleTask pauses or resumes the item's task through the download service, keyed by its videoId.
 */
package com.belrefen.download.manager.view;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewStub;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.c.a.d.e;
import com.belrefen.R;
import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.manager.impl.DownloadInfo;
import com.belrefen.util.ui.view.BaseLinearView;

import java.util.List;

/**
 * @comments 下载任务的view
 * 
 */
public class DownloadDuringItemView extends BaseLinearView {
	private ViewStub tagStub;
	private ViewStub detailStub;

	private TextView titleView;
	/**
	 * These are package-private so StateUpdater and ProgressUpdater can write them; they stay null
	 * until onInit runs.
	 */
	TextView stateText;
	TextView progressText;
	ImageView stateIcon;

	private ImageView tagIcon;
	private TextView tagText;
	private TextView tagCountText;
	private CheckBox checkBox;

	private View tagView;
	private View detailView;
	private TextView detailText;
	/**
	 * Holds the item last bound or passed to setDataToItem; ProgressUpdater reads it when it runs,
	 * not when it is posted.
	 */
	DownloadInfo info;
	private List dataList;
	private DownloadManagerAidl downloadService;
	ProgressBar progressBar;

	public DownloadDuringItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void onInit() {
		tagStub = (ViewStub) findViewById(R.id.course_cache_item_label_stub);
		detailStub = (ViewStub) findViewById(R.id.course_cache_video_detail_stub);
		titleView = (TextView) findViewById(R.id.course_cache_video_title_txta);
		stateText = (TextView) findViewById(R.id.course_cache_downloading_flage_txt_a);
		progressText = (TextView) findViewById(R.id.course_cache_downloading_rate_txt_a);
		stateIcon = (ImageView) findViewById(R.id.course_cache_downloading_flage_icon_a);
		checkBox = (CheckBox) findViewById(R.id.course_cahce_item_cb_a);
		progressBar = (ProgressBar) findViewById(R.id.course_cache_progress);
		initialized = true;
	}

	@Override
	protected void onBind(Object tag) {
	}

	public void bindData(Object data, int position, boolean showPanel,
			boolean showCheckBox, DownloadManagerAidl downloadService) {
		this.dataList = (List) data;
		info = (DownloadInfo) dataList.get(position);
		this.position = position;
		this.downloadService = downloadService;
		// bindData can run before onInit, so the widget lookups are done here first, because every
		// later line needs them.
		if (!initialized) {
			initialized = true;
			this.onInit();
		}
		checkBox.setVisibility(showCheckBox ? View.VISIBLE : View.GONE);
		// Keeps the checkbox from taking focus away from the row.
		checkBox.setFocusable(false);
		if (showCheckBox) {
			checkBox.setChecked(info.isSelected());
		}

		titleView.setText(String.valueOf(info.getTitle()));

		if (showPanel) {
			// A ViewStub can be inflated only once, so the inflated view is kept and later binds
			// only change its visibility.
			if (detailView == null) {
				detailView = detailStub.inflate();
				detailText = (TextView) detailView
						.findViewById(R.id.course_cache_video_label_txt);
			} else {
				detailView.setVisibility(View.VISIBLE);
			}
			detailText.setText(String.valueOf(info.getLabel()));
		} else {
			if (detailView != null) {
				detailView.setVisibility(View.GONE);
			}
		}

		// Passes the stored download percent value as the state, the same field in which
		// toggleTask stores e.CANCELLED or e.WAITING.
		setStateView(info.getDownloadPercent());
		setDataToItem(info);
	}

	/** 显示类别标识 */
	@SuppressWarnings("deprecation")
	public void showTag(boolean showLable, StatusInfo statusInfo, int count) {
		if (showLable) {
			if (tagView == null) {
				tagView = tagStub.inflate();
				tagText = (TextView) tagView
						.findViewById(R.id.course_cache_downloading_label_txt_b);
				tagCountText = (TextView) tagView
						.findViewById(R.id.course_cache_downloading_num);
				tagIcon = (ImageView) tagView
						.findViewById(R.id.course_cache_downloading_label_icon_b);
			} else {
				tagView.setVisibility(View.VISIBLE);
			}
			// The tag's background, text colour and icon are all chosen from the status message,
			// and the count is formatted with course_cache_videos_num.
			tagView.setBackgroundColor(CourseChapter.getStatusBgColor(context,
					statusInfo.getMessage()));
			tagText.setTextColor(CourseChapter.getStatusColor(context,
					String.valueOf(statusInfo.getMessage())));
			tagText.setText(String.format(getResources().getString(
					R.string.course_cache_downloading),
					String.valueOf(statusInfo.getMessage())));
			tagIcon.setImageResource(CourseChapter.getStatusIconRes(context,
					String.valueOf(statusInfo.getMessage())));
			tagCountText.setText(String.format(
					getResources().getString(R.string.course_cache_videos_num),
					count));
		} else {
			if (tagView != null) {
				tagView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	protected void onRelease() {

	}

	/**
	 * If getDownloadPercent is e.LOADING, e.WAITING or e.STARTED, it becomes e.CANCELLED and
	 * pauseTask is called. Otherwise it becomes e.WAITING and resumeTask is called. Text, icon and
	 * value change before the remote call, and a RemoteException leaves them changed.
	 */
	public void toggleTask() {
		try {
			int percent = info.getDownloadPercent();
			String videoId = info.getVideoId();
			if (CommonUtils.contains(percent, new int[] { e.LOADING.a(),
					e.WAITING.a(), e.STARTED.a() })) {
				stateText.setText(R.string.course_cache_start_download);
				stateIcon.setImageResource(R.drawable.course_cache_gou_icon);
				info.setDownloadPercent(e.CANCELLED.a());
				// The service is addressed by videoId, the same value DownloadListTask matched
				// against each task's file name.
				downloadService.pauseTask(videoId);
			} else {
				stateText.setText(R.string.course_cache_download_paused);
				stateIcon.setImageResource(R.drawable.course_cache_pause_icon);
				info.setDownloadPercent(e.WAITING.a());
				downloadService.resumeTask(videoId);
			}
		} catch (RemoteException e) {
		}
	}

	/**
	 * @return the dataList
	 */
	public List getPinnedDatas() {
		return dataList;
	}

	public DownloadInfo getmInfo() {
		return info;
	}

	public void setDataToItem(DownloadInfo info) {
		this.info = info;
		// Posting defers the update to the view's message queue, so it runs on the UI thread after
		// this call returns.
		Runnable updater = new ProgressUpdater(this);
		post(updater);
	}

	public void setStateView(int state) {
		// Unlike ProgressUpdater, this captures the state now, so a later change to info does not
		// alter what the runnable shows.
		post(new StateUpdater(this, state));
	}
}
