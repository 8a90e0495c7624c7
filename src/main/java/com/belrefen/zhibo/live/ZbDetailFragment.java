/*
 * Shows the detail of one live room: header image, subject, teacher, order count, time range,
 * summary, a countdown and, for series rooms, a second tab listing the series. The room comes from
 * the "ZHIBO_DATA_PUSH" intent extra or, failing that, from ChatMessageManager's current room.
 * onStateChanged(7) renders every field from room; it runs from initData and again when a
 * LiveInfoTask reports 27. onResume and the list tab start that task, and onResume is gated by
 * lastPollTime. Tapping a series item checks login and price, makes the chosen room current, and
 * handleRoomStatus then dispatches or toasts by playback state.
 */
package com.belrefen.zhibo.live;

import android.text.Html;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.TitleBarHelper;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.TimeUtils;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.StateCallback;
import com.belrefen.util.ui.dialog.DialogListener;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.adapter.LiveDetailAdapter;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.roomlist.request.LiveInfoTask;
import com.belrefen.zhibo.roomlist.views.CountDownView;
import com.belrefen.zhibo.roomlist.views.ZbDetailBottom;

public final class ZbDetailFragment extends BaseFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener, ResultListener,
		StateCallback, DialogListener {

	@Override
	public final boolean isBackAllowed() {
		return true;
	}

	private ImageView backButton;
	private ZbDetailBottom bottomView;

	private ImageView headImage;
	private CountDownView countDownView;

	private LiveRoom room;
	private LiveInfoTask roomListTask;
	private LiveDetailAdapter listAdapter;

	private TextView titleView;
	private TextView teacherView;
	private TextView subjectView;
	private TextView orderNumView;

	private TextView startTimeView;
	private WebView summaryWebView;
	private TextView detailView;
	private TextView summaryView;
	private View lookDetailView;

	private View tabBarView;
	private ListView roomListView;
	private View detailContainer;
	private CheckBox detailCheck;
	private CheckBox listCheck;
	/**
	 * Set after a successful task for a series room. While it is false, each tap on the list tab
	 * starts a new LiveInfoTask.
	 */
	private boolean listLoaded;

	@Override
	public final void initData() {
		// A pushed room takes precedence over the shared current room.
		room = (LiveRoom) activity.getIntent().getSerializableExtra(
				"ZHIBO_DATA_PUSH");
		if (room == null) {
			room = ChatMessageManager.getInstanceWithContext(activity)
					.getCurrentRoom();
		}

		// Zeroed so the isTimedOut check in onResume is made against zero.
		ChatMessageManager.lastPollTime = 0;

		countDownView = (CountDownView) contentView
				.findViewById(R.id.tv_zb_count_down);

		backButton = (ImageView) contentView.findViewById(R.id.iv_back);
		backButton.setOnClickListener(this);
		detailContainer = contentView.findViewById(R.id.ll_detail);
		detailCheck = (CheckBox) contentView.findViewById(R.id.btn_detail);
		detailCheck.setOnClickListener(this);
		// Starts in the same checked state that switchTab(0) produces.
		detailCheck.setChecked(true);
		listCheck = (CheckBox) contentView.findViewById(R.id.btn_list);
		listCheck.setOnClickListener(this);
		listCheck.setChecked(false);
		tabBarView = contentView.findViewById(R.id.gp_tabbar);

		roomListView = (ListView) contentView.findViewById(R.id.lv_live_list);
		listAdapter = new LiveDetailAdapter(getActivity());
		roomListView.setAdapter(listAdapter);
		roomListView.setOnItemClickListener(this);

		headImage = (ImageView) contentView.findViewById(R.id.imgHead);
		// The header height is computed from the screen size, and requestLayout applies the
		// changed params.
		headImage.getLayoutParams().height = TitleBarHelper
				.computeHeight(CommonUtils.getScreenSize(getActivity()));
		headImage.requestLayout();

		summaryWebView = (WebView) contentView
				.findViewById(R.id.wb_summary);
		// Overview mode plus a wide viewport scales wide HTML down to the view's width, and
		// SINGLE_COLUMN lays text out in one column.
		summaryWebView.getSettings().setLoadWithOverviewMode(true);
		summaryWebView.getSettings().setUseWideViewPort(true);
		summaryWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
		summaryView = (TextView) contentView.findViewById(R.id.tv_summary);
		detailView = (TextView) contentView.findViewById(R.id.tv_zb_detail);
		titleView = (TextView) contentView
				.findViewById(R.id.tv_details_title);
		subjectView = (TextView) contentView
				.findViewById(R.id.tv_project_subject);

		teacherView = (TextView) contentView
				.findViewById(R.id.tv_zb_teacher_name);
		orderNumView = (TextView) contentView
				.findViewById(R.id.tv_zb_order_num);
		startTimeView = (TextView) contentView
				.findViewById(R.id.tv_zb_start_time);

		bottomView = (ZbDetailBottom) contentView
				.findViewById(R.id.llBottomView);
		bottomView.bind(room, this);

		lookDetailView = contentView.findViewById(R.id.tv_look_detail);
		lookDetailView.setVisibility(View.GONE);
		lookDetailView.setOnClickListener(this);

		// First render uses whatever room holds now. The task result re-renders through onResult.
		onStateChanged((short) 7);
	}

	@Override
	public void onDialogResult(int cmd, int state, long detailId) {
	}

	@Override
	public void onResult(short cmd) {
		switch (cmd) {
		// Code 27 dispatches 12, then re-renders from room.
		case 27:
			dispatchResult((short) 12);
			onStateChanged((short) 7);
			break;
		}
	}

	@Override
	public final void onStateChanged(short cmd) {
		switch (cmd) {
		case 4:
			dispatchResult((short) 4);
			break;
		case 7:
			if (room.series) {
				tabBarView.setVisibility(View.VISIBLE);
			} else {
				tabBarView.setVisibility(View.GONE);
			}
			Glide.with(activity).load(room.imgUrl)
					.placeholder(R.drawable.default_img).into(headImage);
			// A null or empty subject shows the project alone. Otherwise both are joined, e.g.
			// project "Math" and subject "Algebra" give "Math-Algebra".
			if (room.getSubjectName() == null
					|| room.getSubjectName().equals("")) {
				subjectView.setText(room.getProjectName());
			} else {
				subjectView.setText(room.getProjectName() + "-"
						+ room.getSubjectName());
			}
			titleView.setText(room.title);
			if (room.teacherName == null || room.teacherName.equals("")) {
				teacherView.setText(getString(R.string.live_teacher)
						+ getString(R.string.belrefen_teacher));
			} else {
				teacherView.setText(getString(R.string.live_teacher) + room.teacherName);
			}
			orderNumView.setText(getString(R.string.class_people_order,
					room.bespeakCount));
			if (room.summary != null) {
				// HTML containing "img" goes to the WebView with a base URL, so relative image
				// paths resolve against it. Other summaries are rendered by Html.fromHtml into the
				// TextView. A null summary leaves both views untouched.
				if (room.summary.contains("img")) {
					summaryWebView.loadDataWithBaseURL("http://media.example", room.summary, "text/html", "UTF-8", null);
				} else {
					summaryView.setText(Html.fromHtml(room.summary));
				}
			}
			String startTime = TimeUtils.formatStartTime(room.startTime);
			String endTime = TimeUtils.formatEndTime(room.endTime);

			startTimeView.setText(getString(R.string.gen_start_time,
					startTime, endTime));
			startTimeView.setVisibility(View.VISIBLE);

			countDownView.startCountDown(room.startTime,
					room.endTime);

			// Re-bound after each render so the bottom bar sees the refreshed room.
			bottomView.bind(room, this);
			// The series list is applied only after a status-3 task. An empty or null list leaves
			// the adapter's items as they were.
			if (roomListTask != null
					&& roomListTask.status == 3) {
				if (room.series) {
					listLoaded = true;
				}
				if (roomListTask.getSeriesList() != null
						&& roomListTask.getSeriesList().size() > 0) {
					listAdapter.replaceItems(roomListTask
							.getSeriesList());
				}
			}
			break;
		case 9:
			// Refreshes the order count and zeroes lastPollTime, so the next onResume checks
			// against zero.
			orderNumView.setText(getString(R.string.class_people_order,
					room.bespeakCount));
			ChatMessageManager.lastPollTime = 0;
			break;
		case 13:
			dispatchResult((short) 13);
			break;
		case 14:
			dispatchResult((short) 14);
			break;
		case 15:
			dispatchResult((short) 15);
			break;
		case 17:
			dispatchResult((short) 17);
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.zb_fm_zb_detail;
	}

	@Override
	public final void release() {
		// Cancels both the info task and any pending bespeak task of the bottom view.
		if (roomListTask != null) {
			roomListTask.cancelTask();
			roomListTask = null;
		}

		if (bottomView != null && bottomView.bespeakTask != null) {
			bottomView.bespeakTask.cancelTask();
			bottomView.bespeakTask = null;
			bottomView = null;
		}

	}

	@Override
	public final void onClick(View v) {

		if (v.getId() == R.id.tv_look_detail) {
			lookDetailView.setVisibility(View.GONE);
			if (summaryWebView != null && summaryView != null
					&& detailView != null) {
				detailView.setVisibility(View.VISIBLE);
				summaryWebView.setVisibility(View.VISIBLE);
			}
		} else if (v.getId() == R.id.iv_back) {
			finishActivity();
		} else if (v.getId() == R.id.btn_detail) {
			switchTab(0);
		} else if (v.getId() == R.id.btn_list) {
			// The tab switches either way. Until a new result arrives, the list shows whatever
			// items it already has.
			if (!listLoaded) {
				dispatchResult((short) 11);
				roomListTask = new LiveInfoTask(this, room, getActivity());
				roomListTask.start();
			}
			switchTab(1);
		}

	}

	/**
	 * Any type other than 1 selects the detail tab.
	 */
	private void switchTab(int type) {
		switch (type) {
		case 1:
			detailCheck.setChecked(false);
			listCheck.setChecked(true);
			roomListView.setVisibility(View.VISIBLE);
			detailContainer.setVisibility(View.GONE);
			break;

		default:
			detailCheck.setChecked(true);
			listCheck.setChecked(false);
			roomListView.setVisibility(View.GONE);
			detailContainer.setVisibility(View.VISIBLE);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> p, View v, int position, long id) {
		// The tapped position indexes the last task's series list, so a missing or empty list
		// ignores the tap.
		if (roomListTask == null || roomListTask.getSeriesList() == null
				|| roomListTask.getSeriesList().size() <= 0) {
			return;
		}
		if (!UserInfo.getInstance().isLoggedIn()) {
			dispatchResult((short) 13);
			return;
		}
		// An unbought host room with a price above 0 blocks the tap. A bought, free or null room
		// lets it through.
		if (room != null && !room.bought) {
			if (room.price > 0) {
				return;
			}
		}
		// This local shadows the field; this.room below is the host room.
		LiveRoom room = (LiveRoom) roomListTask.getSeriesList().get(
				position);
		if (room != null) {
			// An item with status 3 is replaced by the host room itself, marked status 3, which
			// changes the field. Any other item copies the host's liveId.
			if (room.status == 3) {
				room = this.room;
				room.status = 3;
			} else {
				room.liveId = this.room.liveId;
			}
			ChatMessageManager.getInstanceWithContext(activity)
					.setCurrentRoom(room);
			handleRoomStatus(room);
		}
	}

	private void handleRoomStatus(LiveRoom room) {
		if (room != null) {
			// States 0 and 1 show the not-started toast. State 4 shows the ended toast. State 3
			// dispatches 17 only when videoId is non-empty. State 2 shares a legacy room and
			// dispatches 15; otherwise it dispatches 4, which opens the live room.
			switch (room.getPlaybackState()) {
			case 0:
			case 1:
				CommonUtils.getToast(activity)
						.show(R.string.zb_hint_zb_no_start);
				break;
			case 2:
				if (room.isLegacy) {
					ChatMessageManager.getInstanceWithContext(activity)
							.shareRoom(activity, room);
					dispatchResult((short) 15);
				} else {
					dispatchResult((short) 4);
				}
				break;
			case 3:
				if (room.videoId != null && !room.videoId.equals("")) {
					dispatchResult((short) 17);
				}
				break;
			case 4:
				CommonUtils.getToast(activity).show(R.string.zb_hint_zb_end);
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		if (room != null) {
			// A room without a summary (not loaded yet, or cleared) is fetched at once; a loaded one
			// again after 15 minutes.
			if (room.summary == null || room.summary.trim().equals("")) {
				ChatMessageManager.lastPollTime = 0;
			}
			// The timestamp is stamped before the task starts, so resumes inside the window skip
			// the fetch, and the result arrives through onResult as 27.
			if (ChatMessageManager.isTimedOut(ChatMessageManager.lastPollTime)) {
				ChatMessageManager.lastPollTime = System.currentTimeMillis();
				dispatchResult((short) 11);
				roomListTask = new LiveInfoTask(this, room, getActivity());
				roomListTask.start();
			}
		}
	}

}
