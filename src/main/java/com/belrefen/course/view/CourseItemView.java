/*
 * Renders one mission row of a chapter list, optionally with the chapter header above it, and
 * starts, resumes or pauses that mission's download when its ring is tapped. bindData takes the
 * item from totalData and runs onInit once to find the child views. It then fills the header from
 * parentsList, the texts and the status icon, and finally the ring through setViewData. Set
 * setProgressVisible before bindData, because both bindData and setViewData read it.
 */
package com.belrefen.course.view;

import android.content.Context;
import android.os.RemoteException;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.c.a.d.e;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.course.model.CourseChapter;
import com.belrefen.course.model.CourseItem;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.media.VideoPlaylist;
import com.belrefen.util.ui.view.BaseLinearView;
import com.ixberix.weikecpa.R;

import java.util.List;

public class CourseItemView extends BaseLinearView implements
		View.OnClickListener {

	private TextView indexText;
	private TextView studentNumText;
	private TextView percentText;
	private TextView durationText;
	private TextView statusText;
	private TextView errorText;
	private TextView unavailableText;
	private ImageView statusIcon;
	private RelativeLayout progressLayout;
	private boolean progressVisible;
	private boolean titleVisible;
	private CourseTitleView titleView;
	private CircleProgressView progressView;
	private ProgressBar progressBar;
	private CourseItem item;

	private DownloadManagerAidl downloadManager;

	public CourseItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onBind(Object o) {
	}

	/**
	 * totalData must hold a CourseItem at itemIndex, and parentsList must hold a CourseChapter at
	 * categoryIndex when the title is shown. itemIndex is also compared with the current index of
	 * VideoPlaylist.
	 */
	public void bindData(List totalData, List parentsList, int categoryIndex,
			int itemIndex, DownloadManagerAidl downloadManager, String catName) {

		this.downloadManager = downloadManager;
		item = (CourseItem) totalData.get(itemIndex);
		// position and initialized come from BaseLinearView. position is what onClick later
		// reports to the listener.
		this.position = itemIndex;
		if (!this.initialized) {
			this.initialized = true;
			this.onInit();
		}

		if (titleVisible) {
			CourseChapter chapterRecord = (CourseChapter) parentsList
					.get(categoryIndex);
			// The header colour is chosen by the chapter index.
			titleView.setBackgroundColor(CourseChapter
					.getColorForIndex(context, categoryIndex));
			indexText.setText(String.valueOf(chapterRecord.getTitle()));
			progressLayout.setVisibility(progressVisible ? View.VISIBLE
					: View.GONE);

			if (progressVisible) {
				// The chapter progress is an integer percent. For example, 40 sets the bar to 40
				// and the text to "40%".
				int chapterProgress = chapterRecord.computeProgress();
				progressBar.setProgress(chapterProgress);
				percentText.setText(new StringBuilder(String.valueOf(chapterProgress))
						.append("%").toString());
				// The count shown is the chapter state, which ChapterListParser fills from
				// chapterStudentNum.
				String studentCountText = String.format(
						getResources().getString(2131296760),
						String.valueOf(chapterRecord.getState()));
				studentNumText.setText(studentCountText);
			}

		}
		durationText.setText(String.valueOf(item.getTitle()));
		// For types 1 and 5 the line shows size, which the parser fills from duration. Other types
		// show downloadStatus, which the parser fills from itemsNum.
		if (CommonUtils.contains(item.getType(), new int[] { 1,
				5 })) {
			String sizeText = String.format(getResources().getString(
					2131296761), String.valueOf(item.getSize()));
			statusText.setText(sizeText);
		} else {
			String statusTextStr = String.format(getResources().getString(
					2131296762),
					String.valueOf(item.getDownloadStatus()));
			statusText.setText(statusTextStr);
		}

		// With progress hidden, the row at the playlist's current index gets a fixed icon, a
		// locked row gets the item's own icon, and any other row hides the icon. With progress
		// shown, the item's icon is always visible.
		if (!progressVisible) {
			if (VideoPlaylist.getInstance().getCurrentIndex() == itemIndex) {
				statusIcon.setVisibility(View.VISIBLE);
				statusIcon.setImageResource(2130837632);
			} else {
				if (item.isLocked()) {
					statusIcon.setVisibility(View.VISIBLE);
					statusIcon.setImageResource(item.getStatusIcon());

				} else {
					statusIcon.setVisibility(View.GONE);
				}
			}
		} else {
			statusIcon.setVisibility(View.VISIBLE);
			statusIcon.setImageResource(item.getStatusIcon());

		}
		setViewData(item);
	}

	@Override
	protected void onRelease() {

	}

	@Override
	public void onInit() {
		indexText = (TextView) findViewById(R.id.course_title_name);

		progressLayout = (RelativeLayout) findViewById(R.id.course_title_progress_layout);
		studentNumText = (TextView) findViewById(R.id.course_title_student_num);
		progressBar = (ProgressBar) findViewById(R.id.course_title_progress);
		percentText = (TextView) findViewById(R.id.course_title_percent);

		titleView = (CourseTitleView) findViewById(R.id.course_item_title);

		statusIcon = (ImageView) findViewById(R.id.course_item_icon);
		durationText = (TextView) findViewById(R.id.course_item_name);
		statusText = (TextView) findViewById(R.id.course_item_size);
		errorText = (TextView) findViewById(R.id.course_item_downloaded);
		progressView = (CircleProgressView) findViewById(R.id.course_item_progress);

		unavailableText = (TextView) findViewById(R.id.course_item_done);

		progressView.setOnClickListener(this);
		this.initialized = true;
	}

	@Override
	public void onClick(View v) {
		// Acts on the item from the last bind. When the state matches none of the three branches,
		// nothing is sent.
		String videoId = item.getVideoId();
		int tmpState = item.getDownloadPercent();
		DownloadTaskInfo info = new DownloadTaskInfo();
		info.setId(item.getCourseId());
		info.setFileName(videoId);
		info.setClassName(item.getTitle());
		// The listener hears of a tap only when the download service call fails.
		short failure = 0;
		try {
			// A raw state of 20 adds a new task. For an item that is not paid, the course id is
			// also saved in UserInfo before the task is added.
			if (item.getDownloadPercent() == 20) {
				item.setDownloadPercent(e.WAITING.a());
				progressView.setState((short) 13);
				progressView.setProgress(0);
				if (!item.isPaid()) {
					UserInfo.getInstance().saveDownCourseId(context,
							item.getCourseId());
				}

				// failure is set just before each service call, so the catch block reports the
				// code that belongs to the action that failed.
				failure = 12;
				this.downloadManager.addTask(info);
			} else if (CommonUtils.contains(tmpState,
					new int[] { e.CANCELLED.a(),
							e.FAILURE.a() })) {
				item.setDownloadPercent(e.WAITING.a());
				progressView.setState((short) 13);

				// The ring keeps the progress already downloaded, computed from the downloaded
				// bytes times 100 and the total bytes.
				progressView.setProgress(CommonUtils.percent(
						item.getDownloadedBytes() * 100,
						item.getTotalBytes()));

				failure = 12;
				this.downloadManager.resumeTask(videoId);
			} else if (CommonUtils.contains(tmpState,
					new int[] { e.WAITING.a(),
							e.STARTED.a(), e.LOADING.a() })) {
				item.setDownloadPercent(e.CANCELLED.a());
				progressView.setState((short) 12);
				progressView.setProgress(CommonUtils.percent(
						item.getDownloadedBytes() * 100,
						item.getTotalBytes()));

				failure = 13;
				this.downloadManager.pauseTask(videoId);
			}

		} catch (RemoteException ex) {
			this.uiEventListener.onIndexChecked(position, failure);
		}

	}

	public void setProgressVisible(boolean progressVisible) {
		this.progressVisible = progressVisible;

	}

	/**
	 * This touches titleView, so onInit must already have run.
	 */
	public void setTitleVisible(boolean titleVisible) {
		this.titleVisible = titleVisible;
		titleView.setVisibility(titleVisible ? VISIBLE : GONE);
	}

	/**
	 * A locked item hides the ring and both labels. When progress is shown, the ring is hidden and
	 * errorText appears only for SUCCESS. Otherwise, a finished item shows unavailableText in
	 * place of the ring.
	 */
	public void setViewData(CourseItem item) {
		this.item = item;
		unavailableText.setVisibility(View.GONE);
		if (item.isLocked()) {
			progressView.setVisibility(View.GONE);
			errorText.setVisibility(View.GONE);
			unavailableText.setVisibility(View.GONE);
		} else {
			progressView.setVisibility(View.VISIBLE);

			int itemState = item.getDownloadPercent();
			boolean isSuccess = itemState == e.SUCCESS
					.a();

			if (progressVisible) {
				progressView.setVisibility(View.GONE);
				if (isSuccess) {
					errorText.setVisibility(View.VISIBLE);
				} else {
					errorText.setVisibility(View.GONE);
				}
			} else {
				progressView.setVisibility(View.VISIBLE);
				errorText.setVisibility(View.GONE);
				if (!isSuccess) {
					progressView.setVisibility(View.VISIBLE);

					long downPercent = CommonUtils.percent(
							item.getDownloadedBytes() * 100,
							item.getTotalBytes());
					// The ring states map as follows: WAITING to 13, STARTED and LOADING to 10
					// (percent text), CANCELLED and FAILURE to 12, and anything else to 11.
					// CircleProgressView draws 11 as the icon with a full ring.
					if (CommonUtils.contains(itemState, new int[] { e.WAITING
							.a() })) {
						progressView.setState((short) 13);
						progressView.setProgress(downPercent);
					} else if (CommonUtils.contains(itemState, new int[] {
							e.STARTED.a(),
							e.LOADING.a() })) {
						progressView.setState((short) 10);
						progressView.setProgress(downPercent);

					} else if (CommonUtils.contains(itemState, new int[] {
							e.CANCELLED.a(),
							e.FAILURE.a() })) {
						progressView.setState((short) 12);
						progressView.setProgress(downPercent);

					} else if (itemState != e.SUCCESS
							.a()) {
						progressView.setState((short) 11);
					}
				} else {
					unavailableText.setVisibility(View.VISIBLE);
					progressView.setVisibility(View.GONE);
				}
			}
		}

	}

}
