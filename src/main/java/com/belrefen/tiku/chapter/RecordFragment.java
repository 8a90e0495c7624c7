/*
 * Runs the three-tab question bank screen: favorites, wrong answers and exam history. Each tab is
 * one child of a ViewFlipper and has its own EmptyView, refresh layout and list. Tab picks, pulls
 * and resumes start network requests. onResult switches on the finished request's code, and its
 * cases match the short codes the requests are built with: 1 for MyItemListRequest, 2 for history,
 * 4 for RepeatExamRequest, 8 for ExportPaperRequest, 16 for TestReportRequest and 32 for
 * ErrorOrFavoriteListRequest. Results either fill the matching list or are handed to the shared
 * ExamSession before dispatching 5. Tapping a history row opens an action sheet, and
 * RecordDialogListener sends the choice back into startPaperLoad or startItemLoad.
 */
package com.belrefen.tiku.chapter;

import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.base.JsonTask;
import com.belrefen.common.base.TitleBarHelper;
import com.belrefen.common.ui.ActionSheet;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamHistoryAdapter;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.FavorWrongAdapter;
import com.belrefen.tiku.model.ExamHistory;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.exercise.ErrorOrFavoriteListRequest;
import com.belrefen.tiku.exercise.ExerciseHistoryRequest;
import com.belrefen.tiku.exercise.ExportPaperRequest;
import com.belrefen.tiku.exercise.MyItemListRequest;
import com.belrefen.tiku.exercise.RepeatExamRequest;
import com.belrefen.tiku.exercise.TestReportRequest;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.IndexCallback;
import com.belrefen.util.ui.view.MoreRadioBtnView;

import java.util.List;

/**
 * 我的题库
 * 
 */
public class RecordFragment extends BaseTitleFragment implements
		View.OnClickListener, AdapterView.OnItemClickListener,
		OnRefreshListener, ResultListener, IndexCallback {

	private int savedState;

	private MoreRadioBtnView tabView;
	private TextView topRightText;
	private ViewFlipper flipper;
	private EmptyView favorPanel;
	private SwipeRefreshLayout favorRefresh;
	private RecyclerView favorRecycler;
	private LinearLayoutManager favorLayoutManager;

	private EmptyView wrongPanel;
	private SwipeRefreshLayout wrongRefresh;
	private RecyclerView wrongRecycler;
	private LinearLayoutManager wrongLayoutManager;

	private EmptyView historyPanel;
	private SwipeRefreshLayout historyRefresh;
	private ListView historyListView;

	private FavorWrongAdapter favorAdapter;
	private FavorWrongAdapter wrongAdapter;
	private ExamHistoryAdapter historyAdapter;

	private MyItemListRequest listTask;
	private ErrorOrFavoriteListRequest recordTask;
	private ExerciseHistoryRequest historyTask;
	private ExportPaperRequest practiceTask;
	private RepeatExamRequest examTask;
	private TestReportRequest paperTask;

	/**
	 * These hold the last non-empty results. Null means the tab has never received items, and
	 * onIndexChecked treats that the same as dirty.
	 */
	private List favorList;
	private List wrongList;
	private List historyList;

	/**
	 * Stays false until the first onPageResumed finishes, so the first resume does not reload
	 * history.
	 */
	private boolean resumed;
	/**
	 * A tab is marked dirty on every resume, and also when its pending list request is cancelled
	 * by the other tab's load. A dirty tab reloads the next time it is selected.
	 */
	private boolean favorDirty;
	private boolean wrongDirty;
	private boolean historyDirty;

	/**
	 * Record type sent by loadRecordList: 3 for sort 64 and 2 for sort 128. These are the same
	 * numbers loadTabData uses for favorites and wrong answers.
	 */
	private int recordType;

	private int[] tabTitles = { R.string.tk_record_favor,
			R.string.tk_record_wrong, R.string.tk_record_exam };

	/**
	 * The 1-based history page to request next. It grows by one after each non-empty page, and
	 * resets to 1 on a top pull, a dirty reselect or a resume.
	 */
	private int historyPage = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_record;
	}

	@Override
	public void initData() {
		savedState = UserInfo.getInstance().getVipLevel();
		setTitle(R.string.my_tiku);
		createCloseButton();

		tabView = (MoreRadioBtnView) titleView.findViewById(R.id.gp_rb);
		tabView.setItems(tabTitles);
		tabView.setISortItemCallback(this);

		topRightText = TitleBarHelper.addDropdownButton(activity, titleLayout,
				UserInfo.getInstance().getLevelName());
		topRightText.setOnClickListener(this);

		flipper = (ViewFlipper) titleView
				.findViewById(R.id.tk_record_flipper);

		favorLayoutManager = new LinearLayoutManager(activity);
		favorPanel = new EmptyView();
		favorPanel.bindRecyclerView(titleView
				.findViewById(R.id.tk_exam_favor_container));
		favorPanel.setMessage(getResources().getString(
				R.string.tk_favor_no_data));
		favorPanel.setImage(R.drawable.tk_record_empty);
		favorRefresh = favorPanel.getRefreshLayout();
		favorRefresh.setOnRefreshListener(this);
		favorRefresh.setDirection(RefreshDirection.TOP);
		favorRecycler = favorPanel.getRecyclerView();
		favorRecycler.setLayoutManager(favorLayoutManager);

		wrongPanel = new EmptyView();
		wrongPanel.bindRecyclerView(titleView
				.findViewById(R.id.tk_exam_wrong_container));
		wrongPanel.setMessage(getResources().getString(
				R.string.tk_wrong_no_data));
		wrongPanel.setImage(R.drawable.tk_record_empty);
		wrongRefresh = wrongPanel.getRefreshLayout();
		wrongRefresh.setOnRefreshListener(this);
		wrongRefresh.setDirection(RefreshDirection.TOP);
		wrongLayoutManager = new LinearLayoutManager(activity);
		wrongRecycler = wrongPanel.getRecyclerView();
		wrongRecycler.setLayoutManager(wrongLayoutManager);

		historyPanel = new EmptyView();
		historyPanel.bindListView(titleView
				.findViewById(R.id.tk_exam_layout));
		historyPanel.setMessage(getResources().getString(
				R.string.tk_history_no_data));
		historyPanel.setImage(R.drawable.tk_record_empty);
		historyRefresh = historyPanel.getRefreshLayout();
		historyRefresh.setOnRefreshListener(this);
		historyListView = historyPanel.getListView();
		historyListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.gen_default_divider_line)));
		historyListView.setDividerHeight(1);
		historyListView.setOnItemClickListener(this);

		tabView.checkItem(2);
	}

	/** 加载历史记录当前页 */
	private void loadHistoryPage() {
		historyRefresh.startRefresh(activity);
		// Cancels any page request that is still running before starting a new one; onResult
		// clears historyTask when a reply arrives.
		CommonUtils.cancel(historyTask);
		historyTask = new ExerciseHistoryRequest(this, (short) 2, historyPage);
		historyTask.execute();
	}

	@Override
	public void onIndexChecked(int index, short sort) {
		// Sort 0 is a tab switch, where index 0 is favorites, 1 is wrong answers and 2 is history.
		// Sorts 64 and 128 instead request the full favorite or wrong record list.
		switch (sort) {
		case 0:
			switch (index) {
			case 0:
				// The tab reloads only if it never got items or was marked dirty, and its adapter
				// is dropped first so old rows are not shown while loading. The flag is cleared
				// after loadTabData because loadTabData can set flags for the request it cancels.
				if (favorList == null || favorDirty) {
					favorRecycler.setAdapter(null);
					favorAdapter = null;
					loadTabData(3);
					favorDirty = false;
				}
				flipper.setDisplayedChild(0);
				break;
			case 1:
				if (wrongList == null || wrongDirty) {
					wrongRecycler.setAdapter(null);
					wrongAdapter = null;
					loadTabData(2);
					wrongDirty = false;
				}
				flipper.setDisplayedChild(1);
				break;
			case 2:
				if (historyList == null || historyDirty) {
					historyListView.setAdapter(null);
					historyAdapter = null;
					historyPage = 1;
					loadHistoryPage();
					historyDirty = false;
				}
				flipper.setDisplayedChild(2);
				break;
			}
			break;
		case 64:
			recordType = 3;
			loadRecordList();
			break;
		case 128:
			recordType = 2;
			loadRecordList();
			break;
		}
	}

	private void loadRecordList() {
		// Unlike the tab lists, this request does not cancel an earlier one. Case 32 of onResult
		// dismisses the dialog and turns the reply into an ExamSession record list.
		showProgressDialog();
		recordTask = new ErrorOrFavoriteListRequest(this, (short) 32,
				recordType);
		recordTask.start();
	}

	private void loadTabData(int type) {
		if (type == 2) {
			wrongRefresh.startRefresh(activity);
		} else if (type == 3) {
			favorRefresh.startRefresh(activity);
		}
		// Favorites and wrong answers share one request field, so a pending request is cancelled
		// and its tab marked dirty. For example, picking wrong answers while favorites are loading
		// cancels the favorites request and sets favorDirty, so favorites reload on their next
		// visit.
		if (listTask != null) {
			CommonUtils.cancel(listTask);
			if (listTask.type == 3) {
				favorDirty = true;
			} else if (listTask.type == 2) {
				wrongDirty = true;
			}
		}
		listTask = new MyItemListRequest(this, (short) 1, type);
		listTask.start();
	}

	@Override
	public void onRefresh(SwipeRefreshLayout refreshView,
			RefreshDirection direction) {
		// Pulls on favorites or wrong answers reload the whole list. For history, a top pull
		// restarts at page 1, while a bottom pull requests historyPage, which already points one
		// past the last page received.
		if (refreshView == favorRefresh) {
			loadTabData(3);
		} else if (refreshView == wrongRefresh) {
			loadTabData(2);
		} else if (refreshView == historyRefresh) {
			if (direction == RefreshDirection.TOP) {
				historyPage = 1;
				loadHistoryPage();
			} else {
				loadHistoryPage();
			}
		}
	}

	@Override
	public void onResult(short type) {
		switch (JsonTask.getCode(type)) {
		case 1:
			// Both spinners are stopped because this case does not know which one started the
			// request; listTask.type decides which tab gets filled.
			wrongRefresh.setRefreshing(false);
			favorRefresh.setRefreshing(false);
			if (listTask != null) {
				List items = listTask.items;
				// Non-empty items replace the tab's list and adapter and hide the empty view. A
				// null or empty result clears the adapter and shows the empty view but leaves the
				// stored list unchanged.
				if (items != null && items.size() > 0) {
					if (listTask.type == 3) {
						favorList = items;
						favorAdapter = new FavorWrongAdapter(activity,
								favorList, 65536, this);
						favorRecycler.setAdapter(favorAdapter);
						favorPanel.setVisible(false);
					} else if (listTask.type == 2) {
						wrongList = items;
						wrongAdapter = new FavorWrongAdapter(activity,
								wrongList, 131072, this);
						wrongRecycler.setAdapter(wrongAdapter);
						wrongPanel.setVisible(false);
					}
				} else {
					if (listTask.type == 3) {
						favorRecycler.setAdapter(null);
						favorAdapter = null;
						favorPanel.setVisible(true);
					} else if (listTask.type == 2) {
						wrongRecycler.setAdapter(null);
						wrongAdapter = null;
						wrongPanel.setVisible(true);
					}
				}
				// Clearing listTask tells loadTabData that nothing is pending, so the next load
				// does not mark this tab dirty.
				listTask = null;
			}
			break;
		case 32:
			dismissProgressDialog();
			// On success with items, they become ExamSession.recordList, statusCode is set to 8
			// and 5 is dispatched. On success with no items, nothing visible happens.
			if (TextUtils.isEmpty(recordTask.errorMessage)) {
				List items = recordTask.items;
				if (items != null && items.size() > 0) {
					ExamSession.getInstance().recordList = items;
					ExamSession.statusCode = 8;
					dispatchResult((short) 5);
				}
			} else {
				showTip(recordTask.errorMessage);
			}
			break;
		case 2:
			historyRefresh.setRefreshing(false);
			if (historyTask != null) {
				if (TextUtils.isEmpty(historyTask.errorMessage)) {
					List records = historyTask.records;
					if (records != null && records.size() > 0) {
						// Page 1 replaces the list and adapter, and later pages append to the same
						// list. Example: pages 1 and 2 each return 10 rows, so historyList holds
						// 20 rows and historyPage is 3. If page 3 is empty, the tip appears, the
						// bottom pull is turned off and historyPage stays 3.
						if (historyPage == 1) {
							historyList = historyTask.records;
							historyAdapter = new ExamHistoryAdapter(activity,
									historyList);
							historyListView.setAdapter(historyAdapter);
							historyPanel.setVisible(false);
						} else {
							historyList.addAll(historyTask.records);
							historyAdapter.notifyDataSetChanged();
						}
						// Any non-empty page turns on pulling from both ends, so the next page can
						// be fetched from the bottom.
						historyRefresh.setEnabled(true);
						historyRefresh.setDirection(RefreshDirection.BOTH);
						historyPage++;
					} else {
						showTip(getString(R.string.tk_no_more_data));
						historyRefresh.setDirection(RefreshDirection.TOP);
					}
				} else {
					// The empty view appears only when page 1 fails; a failed later page keeps the
					// rows already shown.
					if (historyPage == 1) {
						historyPanel.setVisible(true);
					}
					showTip(historyTask.errorMessage);
					historyRefresh.setDirection(RefreshDirection.TOP);
				}
				historyTask = null;
			}
			break;
		case 4:
			dismissProgressDialog();
			// A failed reply (category set) only shows its message.
			if (JsonTask.getCategory(type) != 0) {
				showTip(examTask.message);
				break;
			}
			ExamSession.getInstance().submitData(examTask.paperItems, this);
			break;
		case 8:
			dismissProgressDialog();
			if (JsonTask.getCategory(type) != 0) {
				showTip(practiceTask.message);
				break;
			}
			ExamSession.getInstance()
					.submitData(practiceTask.paperItems, this);
			break;
		case 16:
			dismissProgressDialog();
			// The report's answered items go to recordList and its wrong items to answerList, and
			// statusCode is set to 106 before dispatching 5.
			ExamSession.getInstance().recordList = paperTask.answerItems;
			ExamSession.getInstance().answerList = paperTask.wrongItems;
			ExamSession.statusCode = 106;
			dispatchResult((short) 5);
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		if (parent == historyListView) {
			ExamHistory item = (ExamHistory) historyList.get(position);
			// Status 1 offers two choices, report and redo, which RecordDialogListener maps to
			// offsets 0 and 1. Any other status offers only continue.
			boolean showContinue = item.getStatus() == 1;
			String[] data;
			if (showContinue) {
				data = new String[] { getString(R.string.tk_report),
						getString(R.string.tk_redo) };
			} else {
				data = new String[] { getString(R.string.tk_continue) };
			}
			ActionSheet d = ActionSheet.create(activity, getFragmentManager())
					.setCancelable(true).setCancelable(true)
					.setCancelText(getString(R.string.gen_cancel))
					.setItems(data)
					.setListener(new RecordDialogListener(this, showContinue, item));
			d.show();
		}
	}

	/**
	 * Called for the report choice. buildRecord stores the record in ExamSession first. A question
	 * index of 1 fetches the report with code 16; any other index sets statusCode 7 and dispatches
	 * 5 without sending a request.
	 */
	void startPaperLoad(ExamHistory item) {
		Paper settings = buildRecord(item);
		if (ExamSession.getInstance().questionIndex == 1) {
			showProgressDialog();
			paperTask = new TestReportRequest(this, (short) 16,
					settings.paperId);
			paperTask.start();
		} else {
			ExamSession.statusCode = 7;
			dispatchResult((short) 5);
		}
	}

	/**
	 * Status 0 fetches the paper through ExportPaperRequest with code 8, and any other status uses
	 * RepeatExamRequest with code 4. Both successful replies end in ExamSession.submitData.
	 */
	void startItemLoad(ExamHistory item) {
		Paper settings = buildRecord(item);
		if (settings.status == 0) {
			showProgressDialog();
			practiceTask = new ExportPaperRequest(this, (short) 8,
					settings.paperId);
			practiceTask.start();
		} else {
			showProgressDialog();
			examTask = new RepeatExamRequest(this, (short) 4,
					settings.paperId);
			examTask.start();
		}
	}

	/**
	 * Copies the record into a new Paper and into ExamSession. score is set to the paper id, which
	 * ReportFragment later passes to its TestReportRequest.
	 */
	private Paper buildRecord(ExamHistory item) {
		Paper settings = new Paper();
		settings.url = item.getUrl();
		settings.paperId = item.getPaperId();
		settings.status = item.getStatus();
		ExamSession.getInstance().settings = settings;
		ExamSession.getInstance().questionIndex = item.getQuestionIndex();
		ExamSession.getInstance().score = item.getPaperId();
		ExamSession.getInstance().url = settings.url;
		return settings;
	}

	@Override
	public void onPageResumed() {
		super.onPageResumed();
		// A null flipper means initData has not run yet, so there are no views to reload.
		if (flipper == null) {
			return;
		}
		// Every tab is marked stale, but only the visible one reloads here and has its flag
		// cleared; the others reload when next picked. History skips this on the first resume
		// because resumed is still false.
		favorDirty = wrongDirty = historyDirty = true;
		if (flipper.getDisplayedChild() == 0) {
			favorRecycler.setAdapter(null);
			favorAdapter = null;
			loadTabData(3);
			favorDirty = false;
		} else if (flipper.getDisplayedChild() == 1) {
			wrongRecycler.setAdapter(null);
			wrongAdapter = null;
			loadTabData(2);
			wrongDirty = false;
		} else if (flipper.getDisplayedChild() == 2 && resumed) {
			historyListView.setAdapter(null);
			historyAdapter = null;
			historyPage = 1;
			historyDirty = false;
			loadHistoryPage();
		}
		resumed = true;
		// Re-reads the level name from UserInfo on every resume.
		topRightText.setText(UserInfo.getInstance().getLevelName());
	}

	@Override
	public void release() {
		// Cancels all six requests on release.
		CommonUtils.cancel(listTask, historyTask, practiceTask, examTask,
				paperTask, recordTask);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.gen_btn_topright) {
			// Only clicks from the view with id gen_btn_topright act here, and they dispatch 105.
			dispatchResult((short) 105);
		}
	}
}
