/*
 * Shows a pageable list of live rooms under a tab bar, driven by the current room that
 * ChatMessageManager holds. initData wires its views from titleView and an EmptyView, then
 * initList picks the title and padding by the room's source type and loads the tabs. Tab checks,
 * pull-to-refresh, the retry button and page resume each set pageIndex and go through
 * updateEmptyState, which starts a LiveListTask only while the network is connected. onResult then
 * fills the adapter page by page and advances pageIndex. Item and header clicks store a room in
 * ChatMessageManager and report through dispatchResult.
 */
package com.belrefen.zhibo.live;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.IndexCallback;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.adapter.LiveListAdapter;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.roomlist.request.LiveListTask;
import com.belrefen.zhibo.roomlist.views.TabView;

import java.util.List;

public class LiveListFragment extends BaseTitleFragment implements AdapterView.OnItemClickListener, OnRefreshListener, ResultListener, IndexCallback {

	public static boolean isLiveVisible = false;

	private ListView listView;
	private TextView endLivesView;
	private View recommendView;
	private EmptyView emptyView;
	private SwipeRefreshLayout refreshLayout;
	private LiveListAdapter listAdapter;
	private LiveListTask listTask;

	protected TabView tabView;
	/**
	 * Page number the next request asks for: 1 means a fresh load that clears the adapter and
	 * shows the spinner, and each successful page raises it by one.
	 */
	protected int pageIndex;
	protected TextView topView;
	public final int type = 2;
	/**
	 * Snapshot of the shared room taken in initData, written back by onPageResumed when the shared
	 * room's index has drifted from it.
	 */
	private LiveRoom currentRoom;

	@Override
	public final void initData() {
		super.initData();
		createCloseButton();
		tabView = (TabView) titleView.findViewById(R.id.tab_view);
		topView = (TextView) titleView.findViewById(R.id.tv_top);
		topView.setOnClickListener(this);
		currentRoom = ChatMessageManager.getInstance().getCurrentRoom();

		recommendView = (RelativeLayout) titleView.findViewById(R.id.rl_tui_jian);

		endLivesView = (TextView) titleView.findViewById(R.id.tv_live_end_lives);
		endLivesView.setOnClickListener(this);

		emptyView = new EmptyView();
		// The refresh layout and list view below are taken from the EmptyView, so bindListView
		// must run before those getters.
		emptyView.bindListView(titleView.findViewById(R.id.start_or_end_zb_list));
		emptyView.setImage(R.drawable.bg_no_live);
		emptyView.setMessage(getResources().getString(R.string.no_live));
		refreshLayout = emptyView.getRefreshLayout();
		refreshLayout.setOnRefreshListener(this);
		// Top-only until a page loads: onResult widens this to BOTH after a success, so a bottom
		// pull can fetch the next page.
		refreshLayout.setDirection(RefreshDirection.TOP);
		listView = emptyView.getListView();
		listView.setSelector(getResources().getDrawable(R.drawable.dr_transparent));
		initList();
	}

	protected final void initList() {
		// Resets the timestamp that onPageResumed passes to isTimedOut, so the next resume
		// compares against zero.
		ChatMessageManager.lastSendTime = 0;
		LiveRoom room = ChatMessageManager.getInstance().getCurrentRoom();
		// Source type 1 shows the recommend header with no top padding. Any other type shows the
		// end-live title and 13dp of top padding, e.g. a density of 3.0 gives 39px after the int
		// cast.
		if (room.getSourceType() == 1) {
			setTitle(R.string.zb_gen_txt);
			listView.setPadding(0, 0, 0, 0);
			recommendView.setVisibility(View.VISIBLE);
		} else {
			setTitle(R.string.end_live);
			recommendView.setVisibility(View.GONE);
			listView.setPadding(0, (int) (13.0F * DensityUtils.density), 0, 0);
			com.umeng.a.b.a(activity, "enterZhibo");
		}
		Logger.log("inint" + room.getSourceType());
		tabView.loadTabs(true);
		// Registering here routes tab checks to onIndexChecked.
		tabView.setListener(this);
		listAdapter = new LiveListAdapter(getActivity());
		listView.setAdapter(listAdapter);
		listView.setOnItemClickListener(this);
	}

	@Override
	public void onIndexChecked(int index, short source) {
		openRoomAt(index);
	}

	/**
	 * Only the i == index pass acts, so an index outside the list does nothing. An empty list just
	 * hides the list view. A match stores that tab's state as the room index and reloads from page
	 * 1.
	 */
	private void openRoomAt(int index) {
		List<StatusInfo> zhiboList = tabView.getZhiboList();
		if (zhiboList.size() == 0) {
			listView.setVisibility(View.GONE);
		}
		for (int i = 0; i < zhiboList.size(); i++) {
			if (i == index) {
				listAdapter.clear();
				listView.setVisibility(View.VISIBLE);
				ChatMessageManager.getInstance().getCurrentRoom().setIndex(zhiboList.get(i).getState());
				pageIndex = 1;
				updateEmptyState();
			}
		}
	}

	@Override
	public void onRefresh(SwipeRefreshLayout view, RefreshDirection direction) {
		// Only a top pull restarts at page 1. A bottom pull keeps pageIndex, which onResult
		// already advanced to the next page.
		if (direction == RefreshDirection.TOP) {
			pageIndex = 1;
		}
		updateEmptyState();
	}

	private void requestList() {
		if (pageIndex == 1) {
			refreshLayout.startRefresh(activity);
		}
		// The earlier task is detached before the reference is replaced, so onResult reads only
		// the newest task.
		if (listTask != null) {
			listTask.detach();
		}
		listTask = new LiveListTask(this, (short) 2);
		listTask.setPageNum(pageIndex);
		listTask.start();
	}

	@Override
	public void onResult(short cmd) {
		if (listTask == null) {
			return;
		}
		refreshLayout.setRefreshing(false);
		switch (cmd) {
		case 2:
			// Status 3 appends the page, clearing first on page 1. Status 4 shows the empty view
			// on page 1, and on later pages toasts the message and limits refresh to the top.
			// Status 1 toasts and dispatches 6. Other codes go to showError.
			if (listTask.getListData() == null) {
				return;
			}
			switch (listTask.status) {
			case 3:
				if (pageIndex == 1) {
					listAdapter.clear();
				}

				listAdapter.appendItems(listTask
						.getListData().getItems());
				pageIndex++;
				refreshLayout.setDirection(RefreshDirection.BOTH);
				emptyView.setVisible(false);
				break;
			case 4:
				if (pageIndex == 1) {
					emptyView.setVisible(true);
				} else {
					CommonUtils.getToast(getActivity()).show(listTask.message);
					refreshLayout.setDirection(RefreshDirection.TOP);
					emptyView.setVisible(false);
				}
				break;
			case 1:
				CommonUtils.getToast(activity).show(listTask.message);
				dispatchResult((short) 6);
				break;
			default:
				JsonStatusThread.showError(activity, listTask.status, listTask.message);
				break;
			}
		default:
			break;
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.zb_fm_live;
	}

	@Override
	public final void onPageResumed() {
		// When the stored time is accepted, it is stamped with now before reloading page 1, so
		// repeated resumes inside the window skip the reload.
		if (ChatMessageManager.isTimedOut(ChatMessageManager.lastSendTime)) {
			ChatMessageManager.lastSendTime = System.currentTimeMillis();
			listView.setVisibility(View.VISIBLE);
			pageIndex = 1;
			updateEmptyState();
		}
		if (currentRoom != null
				&& currentRoom.getIndex() != ChatMessageManager.getInstance().getCurrentRoom().getIndex()) {
			ChatMessageManager.getInstance().setCurrentRoom(currentRoom);
		}
	}

	@Override
	public void release() {
		// Puts the shared room back to source type 1, so the next initList takes the recommend
		// branch.
		LiveRoom room = ChatMessageManager.getInstance().getCurrentRoom();
		if (room != null) {
			room.setSourceType((short) 1);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.tv_live_end_lives) {
			// A fresh room keeps only the current index and takes source type 2, so the following
			// initList shows the end-live layout.
			LiveRoom room = new LiveRoom();
			room.setIndex(ChatMessageManager.getInstance().getCurrentRoom().getIndex());
			room.setSourceType((short) 2);
			ChatMessageManager.getInstance().setCurrentRoom(room);
			Logger.log("type" + room.getSourceType());
			dispatchResult((short) 3);
		} else if (id == R.id.gen_empty_button) {
			updateEmptyState();
		}
	}

	private void updateEmptyState() {
		// Online, it requests a page and presets the hidden empty view to the no-data look, which
		// status 4 on page 1 later reveals. Offline, it shows the no-network look with a retry
		// button routed back to onClick.
		if (isNetworkConnected()) {
			requestList();
			emptyView.setVisible(false);
			emptyView.setImage(R.drawable.bg_no_live);
			emptyView.setMessage(getString(R.string.gen_no_data));
			emptyView.setButtonVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			emptyView.setVisible(true);
			emptyView.setImage(R.drawable.no_wife_state);
			emptyView.setMessage(getString(R.string.gen_no_wifi_state));
			emptyView.setButtonVisibility(View.VISIBLE);
			emptyView.setButtonClickListener(this);
			emptyView.setButtonText(getString(R.string.gen_again_load_data));
			listView.setVisibility(View.GONE);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		LiveRoom item = (LiveRoom) parent.getItemAtPosition(position);
		if (item == null) {
			return;
		}
		// The tapped room becomes the shared current room before dispatch 2 reports the selection.
		ChatMessageManager.getInstanceWithContext(activity).setCurrentRoom(item);
		dispatchResult((short) 2);
		com.umeng.a.b.a(activity, "checkZhiboDetail");
	}
}
