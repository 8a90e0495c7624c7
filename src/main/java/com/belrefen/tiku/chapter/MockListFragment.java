package com.belrefen.tiku.chapter;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.base.TitleBarHelper;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.DensityUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.PaperAdapter;
import com.belrefen.tiku.exercise.TestPaperRequest;
import com.belrefen.tiku.model.Paper;
import com.belrefen.util.http.ResultListener;

import java.util.List;

/**
 * Lists the papers loaded by TestPaperRequest, with refresh from the top and an empty view when
 * the request returns nothing. onPageResumed reloads whenever the user's vip level differs from
 * the last one seen. It also reloads once when ExamSession.isLocked is set, which
 * MockDetailFragment does after a finished task. Tapping a paper stores it in ExamSession.settings
 * and dispatches result 5 with status 6.
 */
public final class MockListFragment extends BaseTitleFragment implements
		AdapterView.OnItemClickListener, OnRefreshListener, ResultListener {

	private PaperAdapter listAdapter;
	private TestPaperRequest bestRequest;
	/**
	 * Only picks the title: 4 gives the group paper title, and any other value gives the past
	 * paper title.
	 */
	private int listType;
	private EmptyView listHelper;
	private SwipeRefreshLayout refreshLayout;
	private ListView listView;
	private TextView footerText;

	/**
	 * Holds the vip level seen on the last resume. It starts at 0, so a level of 0 loads nothing
	 * on the first resume unless isLocked is set.
	 */
	private int subjectId;

	private void loadList() {
		refreshLayout.startRefresh(activity);
		// Request code 1 is the one onResult's first case handles.
		bestRequest = new TestPaperRequest(this, (short) 1);
		bestRequest.execute();
	}

	public static MockListFragment newInstance(int type) {
		MockListFragment f = new MockListFragment();
		f.listType = type;
		return f;
	}

	@Override
	public final void initData() {
		if (listType == 4) {
			setTitle(R.string.fm_tk_grouppaper);
		} else {
			setTitle(R.string.fm_tk_pastpaper);
		}
		createCloseButton();

		listHelper = new EmptyView();
		listHelper.bindListView(titleView);
		refreshLayout = listHelper.getRefreshLayout();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setDirection(RefreshDirection.TOP);

		listView = listHelper.getListView();
		listView.setBackgroundColor(-1);
		listView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.gen_default_divider_line)));
		listView.setDividerHeight(1);
		listView.setOnItemClickListener(this);

		// The dropdown starts empty; onPageResumed fills it with the message matching the current
		// level.
		footerText = TitleBarHelper.addDropdownButton(activity, titleLayout, "");
		footerText.setOnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Paper p = (Paper) parent.getItemAtPosition(position);
		// The chosen paper travels through settings, which MockDetailFragment reads.
		ExamSession.getInstance().settings = p;
		ExamSession.statusCode = 6;
		dispatchResult((short) 5);
	}

	@Override
	public final void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gen_btn_topleft) {
			finishActivity();
		} else if (id == R.id.gen_btn_topright) {
			dispatchResult((short) 105);
		}
	}

	@Override
	public void onRefresh(SwipeRefreshLayout layout, RefreshDirection direction) {
		// Only TOP can arrive, because initData restricts the layout to that direction.
		if (direction == RefreshDirection.TOP) {
			loadList();
		}
	}

	@Override
	public final void onResult(short result) {
		switch (result) {
		case 1:
			refreshLayout.setRefreshing(false);
			// A result without papers clears the adapter and shows the empty view.
			if (bestRequest != null && bestRequest.papers != null) {
				listAdapter = new PaperAdapter(activity, bestRequest.papers);
				listView.setAdapter(listAdapter);
				listHelper.setVisible(false);
			} else {
				listAdapter = null;
				listView.setAdapter(null);
				listHelper.setVisible(true);
			}
			// The request is dropped after use, so release does not cancel a finished request and
			// the next load creates a fresh one.
			bestRequest = null;
			break;

		default:
			// Other result codes show the empty view but leave the spinner and the pending request
			// as they are.
			listHelper.setVisible(true);
			break;
		}
	}

	@Override
	protected final int getLayoutId() {
		return R.layout.tk_fm_mock_list;
	}

	@Override
	public final void onPageResumed() {
		super.onPageResumed();
		int id = UserInfo.getInstance().getVipLevel();
		if (id != subjectId) {
			// The old list is cleared before the reload, so papers from the previous level are
			// never shown under the new one.
			listView.setAdapter(null);
			listAdapter = null;
			subjectId = id;
			loadList();
			
			List<StatusInfo> l = DensityUtils.subjectList;
			if (l != null) {
				for (StatusInfo s : l) {
					// The first entry whose state equals the level wins; with no match the
					// dropdown keeps its old text.
					if (s.getState() == subjectId) {
						footerText.setText(s.getMessage());
						break;
					}
				}
			}
		} else if (ExamSession.getInstance().isLocked) {
			// The flag is cleared before loading, so each lock causes exactly one reload.
			ExamSession.getInstance().isLocked = false;
			loadList();
		}
	}

	@Override
	public final void release() {
		ExamSession.getInstance().isLocked = false;
		CommonUtils.cancel(bestRequest);
		// questionIndex is reset because MockDetailFragment passes it as the id of every task it
		// starts.
		ExamSession.getInstance().questionIndex = -1;
	}

}
