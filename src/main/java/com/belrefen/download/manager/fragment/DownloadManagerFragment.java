/*
 * Drives the two-tab download screen: tab 0 shows finished downloads and tab 1 shows active ones,
 * both in one PinnedHeaderListView with a lazily created adapter per tab. Resuming starts and
 * binds the download service, and DownloadServiceConnection then stores the AIDL interface,
 * installs an adapter, registers DownloadStateCallback and checks the tab in sortView. loadData
 * runs a DownloadListTask, and its result arrives in onResult's default branch, which pushes the
 * map into the current tab's adapter. On tab 1, ProgressRefreshTask polls progress through handler
 * until onPause removes it. Edit mode adds select-all and delete, and clicking a finished row
 * builds a VideoPlaylist and may check the course with a JudgeCourseRequest, whose reply also
 * comes through onResult.
 */
package com.belrefen.download.manager.fragment;

import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Handler;
import android.os.RemoteException;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.account.data.PlayTimeManager;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.base.JudgeCourseRequest;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.course.view.PinnedHeaderListView;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.download.manager.adapter.DownloadListAdapter;
import com.belrefen.download.manager.task.DownloadListTask;
import com.belrefen.download.manager.impl.DownloadInfo;
import com.belrefen.download.manager.view.CustomProgressBar;
import com.belrefen.download.manager.view.DownloadDuringItemView;
import com.belrefen.download.manager.view.DownloadItemView;
import com.belrefen.download.manager.view.DownloadTitleView;
import com.belrefen.media.VideoItem;
import com.belrefen.media.VideoPlaylist;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.IndexCallback;
import com.belrefen.util.ui.view.MoreRadioBtnView;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CourseActivity;
import com.ixberix.weikecpa.DownloadService;
import com.ixberix.weikecpa.FullScreenMediaActivity;
import com.ixberix.weikecpa.R;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * 下载管理界面
 */
public class DownloadManagerFragment extends BaseTitleFragment implements
		OnItemClickListener, OnRefreshListener, ResultListener, IndexCallback {

	private SwipeRefreshLayout refreshLayout;
	PinnedHeaderListView listView;// 下载的课程列表
	private DownloadTitleView titleHeaderView;// 装饰课程分组标题
	/**
	 * Package-visible so that DownloadStateCallback, ProgressRefreshTask and
	 * DownloadServiceConnection can read it.
	 */
	int currentTab = 1;// 当前tab为0  已下载  为1正在下载
	private boolean editMode = false;// 当前是否为编辑模式

	private LinearLayout editBar;// 编辑模式下bottombar
	private TextView selectAllText;// 全选文本
	private TextView bottomActionText;// 删除按钮文本
	private TextView editButton;// 编辑按钮

	private EmptyView loadingHelper;

	// 正在下载——进度view
	private CustomProgressBar progressBar;

	MoreRadioBtnView sortView;

	/**
	 * Bound to the looper of the thread that constructs the fragment, and used only to schedule
	 * refreshTask.
	 */
	Handler handler = new Handler();

	/**
	 * ProgressRefreshTask reposts itself with its own literal 2000L, so changing this field alone
	 * does not change the polling interval.
	 */
	private final int refreshIntervalMs = 2000;// 刷新间隔2s
	DownloadListAdapter finishedAdapter;// 装载已下载页的数据


	DownloadListAdapter downloadingAdapter;// 正在下载


	/**
	 * Null until the service connects and again after it disconnects; ProgressRefreshTask and
	 * release both check for this.
	 */
	DownloadManagerAidl downloadService;

	/**
	 * Holds the latest course check; onResult reads its status and message, then clears it.
	 */
	private JudgeCourseRequest pendingTask;// 判断课程时效
	private ServiceConnection serviceConnection = new DownloadServiceConnection(this);

	/**
	 * 更新编辑框配置
	 */
	private void updateEditMode() {
		progressBar.setVisibility(editMode ? View.GONE : View.VISIBLE);
		editBar.setVisibility(editMode ? View.VISIBLE : View.GONE);
		if (editMode) {
			// Entering edit mode resets the delete label to its zero-count text.
			bottomActionText.setText(R.string.down_dele_ok_0);
		}
		// 设置list
		if (currentTab == 0) {
			finishedAdapter.setEditMode(editMode);
		} else {
			downloadingAdapter.setEditMode(editMode);
		}
		editButton.setText(editMode ? R.string.s_cancel : R.string.s_edit);
	}

	/**
	 * 加载数据
	 */
	final void loadData() {
		// Removing first ensures at most one refresh chain is queued however often loadData runs.
		handler.removeCallbacks(refreshTask);
		// 只有在正在下载情况下才需要定时刷新
		if (currentTab == 1) {
			handler.postDelayed(refreshTask, refreshIntervalMs);
		}
		loadingHelper.setVisible(false);
		refreshLayout.startRefresh(activity);
		// Cancelling the previous task matters because onResult reads the map from whatever
		// loadTask currently holds.
		if (loadTask != null) {
			loadTask.cancel();
		}

		loadTask = new DownloadListTask(activity, this, currentTab,
				downloadService);
		loadTask.start();
	}

	@Override
	public void initData() {
		super.initData();
		setTitle(R.string.my_download);
		editButton = (TextView) createTextButton(R.string.s_edit);
		editButton.setOnClickListener(this);
		createCloseButton();

		sortView = (MoreRadioBtnView) titleView
				.findViewById(R.id.more_sort_view);
		sortView.setItems(new int[] { R.string.s_more_offline,
				R.string.s_more_download_ing });
		sortView.setISortItemCallback(this);

		loadingHelper = new EmptyView();
		loadingHelper.bindListView(titleView);
		refreshLayout = loadingHelper.getRefreshLayout();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setDirection(RefreshDirection.TOP);
		listView = (PinnedHeaderListView) loadingHelper.getListView();
		listView.setOnItemClickListener(this);
		// Inflated with listView as parent only to get layout params; it is attached later as the
		// pinned header.
		titleHeaderView = (DownloadTitleView) LayoutInflater.from(activity)
				.inflate(R.layout.down_zt_group_item, listView, false);
		editBar = (LinearLayout) titleView.findViewById(R.id.editBar);

		progressBar = (CustomProgressBar) titleView
				.findViewById(R.id.progressBar);
		selectAllText = (TextView) editBar.findViewById(R.id.handle_select_all);
		selectAllText.setOnClickListener(this);
		bottomActionText = (TextView) editBar.findViewById(R.id.handle_del);
		bottomActionText.setOnClickListener(this);

		selectAllText.setText(R.string.s_select_all);
		bottomActionText.setText(R.string.down_dele_ok_0);
	}

	@Override
	public void onIndexChecked(int index, short parentIndex) {
		currentTab = index;
		listView.clearPinnedHeaderView();
		// Each tab's adapter is created once with no data. finishedMode is true only for tab 0.
		if (currentTab == 0 && finishedAdapter == null) {
			finishedAdapter = new DownloadListAdapter(activity, null,
					downloadService, currentTab == 0);
			listView.setAdapter(finishedAdapter);
			listView.setOnScrollListener(finishedAdapter);
		} else if (currentTab == 1 && downloadingAdapter == null) {
			downloadingAdapter = new DownloadListAdapter(activity, null,
					downloadService, currentTab == 0);
			listView.setAdapter(downloadingAdapter);
			listView.setOnScrollListener(downloadingAdapter);
		}
		// The shared list view is pointed at the chosen tab's adapter on every switch, then that
		// tab is reloaded.
		if (currentTab == 0) {
			listView.setAdapter(finishedAdapter);
		} else {
			listView.setAdapter(downloadingAdapter);
		}
		loadData();

	}

	@Override
	public void onRefresh(SwipeRefreshLayout srl_parent, RefreshDirection direction) {
		loadData();
	}

	@Override
	public void onResult(short result) {
		switch (result) {
		// 4035 is the code sent when playback has already started; only status 3 acts, by
		// resetting play times.
		case 4035:
			if (pendingTask != null) {
				if (pendingTask.status == 3) {
					PlayTimeManager.getInstance().reset();
				}
				pendingTask = null;
			}
			break;
		// 4036 is the code sent for an unpaid course before playing. Status 1 clears the user and
		// opens the account screen, status 3 resets play times and starts the player, and any
		// other status shows the error.
		case 4036:
			if (pendingTask != null) {
				switch (pendingTask.status) {
				case 1:
					UserInfo.getInstance().clear(this.activity);
					AccountActivity.start(this.activity, (short) 1);
					break;
				case 3:
					PlayTimeManager.getInstance().reset();
					FullScreenMediaActivity.start((short) 0, activity);
					break;
				default:
					JsonStatusThread.showError(this.activity,
							pendingTask.status, pendingTask.message);
					break;
				}
				pendingTask = null;
			}
			break;
		default:
			// Any other code is treated as completion of loadTask, whose course map is pushed into
			// the current tab's adapter.
			refreshLayout.setRefreshing(false);
			Map dataMap = loadTask.getCourseMap();
			boolean isEmpty = dataMap.size() <= 0;
			loadingHelper.setVisible(isEmpty);
			// 如果当前fragment数据为空则不显示header
			if (isEmpty) {
				listView.clearPinnedHeaderView();
			} else {
				listView.setPinnedHeaderView(titleHeaderView);
			}
			if (currentTab == 0) {
				// setEditMode right after updateData both notifies the list and keeps the current
				// edit state.
				finishedAdapter.updateData(dataMap, listView, currentTab == 0);
				finishedAdapter.setEditMode(editMode);
			} else {
				downloadingAdapter
						.updateData(dataMap, listView, currentTab == 0);
				downloadingAdapter.setEditMode(editMode);
			}
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.down_manager_fragment;
	}

	@Override
	protected void onPageResumed() {
		// The service is started before binding because bindService with flags 0 does not create
		// the service.
		CourseActivity.startDownloadService(this.activity);
		Intent service = new Intent(activity, DownloadService.class);
		serviceBound = activity.bindService(service, serviceConnection, 0);
		// On a later resume the connection may already exist, so the completion listener that
		// release cleared is registered again.
		if (downloadService != null) {
			registerCallback();
		}
		// 如果当前显示tab为正在下载  需要定时
		if (currentTab == 1) {
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, refreshIntervalMs);
		}
	}

	@Override
	public void release() {
		try {
			// Passing null unregisters the completion listener. If the service never connected,
			// the started service is stopped instead.
			if (downloadService != null) {
				downloadService.registerCompleteListener(null);
			} else {
				CourseActivity.stopDownloadService(this.activity);
			}
			// Unbinding only when bound avoids unbinding a connection that was never made.
			if (serviceBound) {
				activity.unbindService(serviceConnection);
				serviceBound = false;
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		super.release();
	}

	@Override
	public void onPause() {
		super.onPause();
		// Stops the progress polling that loadData and onPageResumed schedule.
		handler.removeCallbacks(refreshTask);
	}

	private boolean serviceBound;

	Runnable refreshTask = new ProgressRefreshTask(this);

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case (R.id.gen_btn_topright):// 编辑小图标
			editMode = !editMode;
			updateEditMode();
			break;
		case (R.id.handle_select_all):// 删除页全选
			// The label text decides the direction: while it reads select-all, every row is
			// selected, otherwise every row is deselected.
			boolean isSelectedAll = selectAllText.getText().toString()
					.equals(getResources().getString(R.string.s_select_all));
			List currentList = null;
			// 看在那页操作的数据
			if (currentTab == 0) {
				currentList = finishedAdapter.getItems();
			} else {
				currentList = downloadingAdapter.getItems();
			}

			Iterator itor = currentList.iterator();
			while (itor.hasNext()) {
				DownloadInfo item = (DownloadInfo) itor.next();
				item.setSelected(isSelectedAll);
			}

			selectAllText.setText(isSelectedAll ? R.string.handle_deselect_all
					: R.string.s_select_all);
			// When selecting all, the delete label shows the full list size.
			bottomActionText
					.setText(isSelectedAll ? String.format(
							getResources().getString(R.string.down_dele_ok), currentList.size())
							: getResources().getString(R.string.down_dele_ok_0));

			// Called with the unchanged edit mode only to redraw rows; selections are kept while
			// edit mode is on.
			if (currentTab == 0) {
				finishedAdapter.setEditMode(editMode);
			} else {
				downloadingAdapter.setEditMode(editMode);
			}
			break;
		case (R.id.handle_del):// 删除任务
			List current = null;
			// 看在那页操作的数据
			if (currentTab == 0) {
				current = finishedAdapter.getItems();
			} else {
				current = downloadingAdapter.getItems();
			}
			// Selected items are removed from the adapter's own list while each removal goes to
			// the service on a separate thread. The view is only notified later through
			// updateEditMode.
			Iterator iterator = current.iterator();
			while (iterator.hasNext()) {
				DownloadInfo item = (DownloadInfo) iterator.next();
				if (item.isSelected()) {
					new Thread(new DeleteTask(this, item)).start();
					iterator.remove();
				}
			}
			// 列表为空时显示空视图
			if (current.size() == 0) {
				listView.clearPinnedHeaderView();
				loadingHelper.setVisible(true);
			}
			// Leaving edit mode also clears the selection on the remaining items and redraws the
			// list.
			editMode = false;
			updateEditMode();
			break;
		}
	}

	
	private DownloadListTask loadTask;

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (currentTab == 0) {
			DownloadItemView subView = (DownloadItemView) view;
			List data = subView.getPinnedDatas();
			if (!editMode) {
				// Builds one VideoItem per entry in the row's data list and sets the clicked
				// position as the current index, so the playlist index matches that list's order.
				List list = new ArrayList();
				int len = data.size();
				for (int i = 0; i < len; i++) {
					DownloadInfo dataItem = (DownloadInfo) data.get(i);
					VideoItem video_item = new VideoItem();
					video_item.setChapterName(dataItem.getLabel());
					video_item.setMissionName(dataItem.getTitle());
					video_item.setVideoId(dataItem.getId());
					video_item.setDownloaded(true);
					video_item.setMissionPath(dataItem.getVideoId());
					list.add(video_item);
				}
				VideoPlaylist.getInstance().setCurrentIndex(position);
				VideoPlaylist.getInstance().items = list;
				final DownloadInfo item = (DownloadInfo) parent
						.getItemAtPosition(position);

				if (item != null) {
					// If play times load, the player starts at once and, when online, the course
					// is checked with code 4035. Otherwise an unpaid course is checked first with
					// 4036, and the player starts only from onResult's status 3.
					if (PlayTimeManager.getInstance().loadPlayTimes()) {
						FullScreenMediaActivity.start((short) 0,
								DownloadManagerFragment.this.activity);
						if (CommonUtils.isNetworkAvailable(DownloadManagerFragment.this.activity)) {
							pendingTask = new JudgeCourseRequest(this,
									(short) 4035, item.getCourseId());
							pendingTask.start();
						}
					} else if (!item.isPaid()&&CommonUtils.isNetworkAvailable(DownloadManagerFragment.this.activity)) {
						pendingTask = new JudgeCourseRequest(this,
								(short) 4036, item.getCourseId());
						pendingTask.start();
					}
				}

			} else {
				// In edit mode a click toggles the row's checkbox, mirrors it into the item's
				// selection and refreshes the labels.
				CheckBox checkBox = (CheckBox) subView
						.findViewById(R.id.course_cahce_item_cb_a);
				boolean state = checkBox.isChecked();
				checkBox.setChecked(!state);
				DownloadInfo item = (DownloadInfo) data.get(position);
				item.setSelected(state ? false : true);

				updateSelectedCount(data);
			}
		} else {
			DownloadDuringItemView subView = (DownloadDuringItemView) view;
			List data = subView.getPinnedDatas();
			if (editMode) {
				CheckBox checkBox = (CheckBox) subView
						.findViewById(R.id.course_cahce_item_cb_a);
				boolean state = checkBox.isChecked();
				checkBox.setChecked(!state);
				DownloadInfo item = (DownloadInfo) data.get(position);
				item.setSelected(state ? false : true);
				updateSelectedCount(data);
			} else {
				// Outside edit mode, a click on an active download lets the row toggle its own
				// task.
				subView.toggleTask();
			}

		}

	}

	/**
	 * 编辑模式下更新全选与删除按钮的文本
	 */
	private void updateSelectedCount(List items) {
		// Example: with 5 items, 2 selected keeps the select-all label and shows 2 on the delete
		// label; 5 selected switches to the deselect-all label.
		int totalSize = items.size();
		int selectedCount = 0;

		Iterator iterator;
		for (iterator = items.iterator(); iterator.hasNext();) {
			DownloadInfo info = (DownloadInfo) iterator.next();
			if (info.isSelected()) {
				selectedCount++;
			}
		}

		if (selectedCount == 0) {
			selectAllText.setText(R.string.s_select_all);
			bottomActionText.setText(R.string.down_dele_ok_0);
		} else if (selectedCount == totalSize) {
			selectAllText.setText(R.string.handle_deselect_all);
			bottomActionText.setText(String.format(
					getResources().getString(R.string.down_dele_ok), selectedCount));
		} else {
			selectAllText.setText(R.string.s_select_all);
			bottomActionText.setText(String.format(
					getResources().getString(R.string.down_dele_ok), selectedCount));
		}
	}

	final void registerCallback() {
		try {
			// Each call registers a new DownloadStateCallback in place of any earlier listener.
			downloadService.registerCompleteListener(new DownloadStateCallback(
					this));
		} catch (RemoteException e) {
			e.printStackTrace();
		}
	}
}
