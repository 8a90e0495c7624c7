/*
 * Shows one type of course in a list with a pinned header and pull-to-refresh, loads it with
 * CourseInfoRequest, and caches each reply per user. Each load also posts refreshTask. That task
 * copies download progress onto the rows on screen, and pausing, hiding or the next load removes
 * it. A tap on a row or on the resume bar goes through openCourse, which publishes the selection
 * to CourseHolder and then opens a screen or, for type 2, starts a paper-status query whose reply
 * in onResult leads to dispatchSelectedAction. Most methods use the views, adapter and task
 * starter that initData creates.
 */
package com.belrefen.course.lesson;

import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.EmptyView;
import com.belrefen.common.base.JsonTask;
import com.belrefen.common.ui.OnRefreshListener;
import com.belrefen.common.ui.RefreshDirection;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.RequestBuilder;
import com.belrefen.course.adapter.CourseHolder;
import com.belrefen.course.adapter.CourseListAdapter;
import com.belrefen.course.cache.CourseCache;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.course.model.CourseItem;
import com.belrefen.course.model.CoursePlayState;
import com.belrefen.course.model.CourseRecord;
import com.belrefen.course.request.CourseInfoRequest;
import com.belrefen.course.view.CourseTitleView;
import com.belrefen.course.view.CustomView;
import com.belrefen.course.view.PinnedHeaderListView;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.CreatePaperRequest;
import com.belrefen.tiku.exercise.ExportPaperRequest;
import com.belrefen.tiku.exercise.PaperStatusRequest;
import com.belrefen.tiku.exercise.RepeatExamRequest;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.task.TaskCallback;
import com.belrefen.tiku.task.TaskStarter;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.StateCallback;
import com.belrefen.util.ui.view.RoundRectButton;
import com.ixberix.weikecpa.AccountActivity;
import com.ixberix.weikecpa.CourseActivity;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;
import com.ixberix.weikecpa.TikuActivity;
import com.ixberix.weikecpa.TransparentActivity;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * The fragment listens for its own row clicks, pull refreshes and request replies. onClick serves
 * the resume bar, its button and the retry button of the empty view.
 */
public class CourseListFragment extends BaseFragment implements
		AdapterView.OnItemClickListener, OnRefreshListener, TaskCallback, ResultListener,
		StateCallback {

	private CourseTitleView titleView;
	CourseListAdapter adapter;
	/**
	 * This is the one list the adapter was built with. onResult refills it in place on every
	 * loader reply.
	 */
	private List courses;
	private EmptyView stateLayout;
	PinnedHeaderListView listView;
	private SwipeRefreshLayout refreshLayout;

	private PaperStatusRequest queryTask;
	/**
	 * openCourse builds this Paper for type-2 rows. dispatchSelectedAction reads its status and
	 * paperId after the status query replies, so it must be set before that query starts.
	 */
	private Paper selectedParams;
	private CreatePaperRequest practiceQueryTask;
	private ExportPaperRequest practiceTask;
	private RepeatExamRequest exerciseTask;
	private TaskStarter practiceTaskFactory;

	private View actionView;
	private RoundRectButton actionButton;
	private TextView statusText;
	/**
	 * This is the resume entry from the latest loader reply. When it is null the resume bar is
	 * hidden and tapping it does nothing past the login check.
	 */
	private CoursePlayState studyState;

	private CourseInfoRequest courseLoader;

	/**
	 * Each load schedules the download refresh refreshInterval ms later (one second).
	 * CourseRefreshTask then reposts itself with its own 1000 ms delay.
	 */
	private final boolean autoRefresh = true;
	private final int refreshInterval = 1000;
	/**
	 * The Handler binds to the Looper of the thread that builds the fragment, and refreshTask runs
	 * on that thread.
	 */
	Handler handler = new Handler();
	Runnable refreshTask = new CourseRefreshTask(this);
	private int courseType;
	DownloadManagerAidl downloadService;
	/**
	 * userSession.getState() gives the user id and getMessage() the token in every request and
	 * record built here.
	 */
	private StatusInfo userSession;

	public CourseListFragment(int type, DownloadManagerAidl service,
			StatusInfo session) {
		this.courseType = type;
		this.downloadService = service;
		this.userSession = session;
	}

	/**
	 * Starts a full reload. It reschedules the download refresh, shows the spinner, cancels any
	 * earlier loader and starts a new one whose reply arrives in onResult.
	 */
	private void loadCourses() {
		if (autoRefresh) {
			// removeCallbacks drops every pending copy of the runnable first, so repeated loads do
			// not stack extra refresh loops in the queue.
			handler.removeCallbacks(refreshTask);
			handler.postDelayed(refreshTask, refreshInterval);
		}
		// onResult calls setRefreshing(false) to stop this spinner.
		refreshLayout.startRefresh(activity);
		if (courseLoader != null)
			courseLoader.cancelTask();
		courseLoader = new CourseInfoRequest(this, (short) courseType,
				activity, true, userSession.getState(), downloadService);
		courseLoader.start();
	}

	/**
	 * With a network, a load starts and the hidden empty view is set back to its loading image and
	 * text. Without one, the list is hidden and the empty view shows a retry button whose clicks
	 * come back to onClick.
	 */
	private void refreshViewState() {
		if (isNetworkConnected()) {
			loadCourses();
			stateLayout.setVisible(false);
			stateLayout.setImage(R.drawable.loading_indicator);
			stateLayout.setMessage(getString(R.string.loading));
			stateLayout.setButtonVisibility(View.GONE);
			listView.setVisibility(View.VISIBLE);
		} else {
			stateLayout.setVisible(true);
			stateLayout.setImage(R.drawable.load_empty);
			stateLayout.setMessage(getString(R.string.load_network_failed));
			stateLayout.setButtonVisibility(View.VISIBLE);
			stateLayout.setButtonClickListener(this);
			stateLayout.setButtonText(getString(R.string.relearn));
			listView.setVisibility(View.GONE);
		}
	}

	/**
	 * Requires selectedParams, which openCourse sets. questionIndex is set to 3 and then read
	 * back, so every branch passes 3 as the question type. Status 0 continues the record paperId,
	 * status 1 hands it to ExamSession for the report-or-redo dialog, and any other status makes a
	 * new one of the paper id.
	 */
	private void dispatchSelectedAction() {
		ExamSession.getInstance().questionIndex = 3;
		UserInfo.getInstance().toFileUrl(
				RequestBuilder.getInstance(activity).getUserId());
		int questionType = ExamSession.getInstance().questionIndex;
		if (selectedParams.status == 0) {
			practiceTask = practiceTaskFactory.startExamTask(questionType,
					selectedParams.paperId, this);
		} else if (selectedParams.status == 1) {
			CustDialogActivity.dismissInstance();
			ExamSession.getInstance().score = selectedParams.paperId;
			TransparentActivity.start(activity, (short) 3521);
		} else {
			practiceQueryTask = practiceTaskFactory.startAbilityTask(
					questionType, selectedParams.id, this);
		}
	}

	/**
	 * Publishes the item and a CourseRecord carrying the session id and token to CourseHolder
	 * before navigating; release() clears both. Locked items go straight to the buy page. The
	 * rest first record STATE_STARTED and upload unsynced progress. Types 1 and 5 open the course
	 * screen, type 2 queries paper status, and any other type only records progress.
	 */
	private void openCourse(CourseItem selection) {
		CourseHolder.getInstance().setCourseListener(selection);
		CourseRecord courseInfo = new CourseRecord();
		courseInfo.setCourseId(selection.getCourseId());
		courseInfo.setUserId(userSession.getState());
		courseInfo.setToken(userSession.getMessage());
		CourseHolder.getInstance().setSelectionListener(courseInfo);
		if (selection.isLocked()) {
			TransparentActivity.start(activity, (short) 3520);
		} else {
			CourseSyncStore.getInstance().recordProgress(selection,
					CoursePlayState.STATE_STARTED);
			CourseSyncStore.getInstance().uploadUnsynced();
			int cType = selection.getType();
			switch (cType) {
			case 1:
			case 5:
				CourseActivity.start(activity, (short) 3536);
				break;
			case 2:
				// Opens the wait dialog. The failure branch in onResult, status 1 in
				// dispatchSelectedAction and onFinish close it through dismissInstance.
				CustDialogActivity.showById(activity, 0);
				selectedParams = new Paper();
				// The paper id rides in the row's duration field. For resume entries, onClick
				// fills it from a numeric video id.
				selectedParams.id = (int) selection.getDuration();
				queryTask = new PaperStatusRequest(this, (short) 2306,
						selectedParams);
				queryTask.start();
				break;
			}
		}
	}

	/**
	 * The list and refresh layout come from EmptyView, and refresh works only from the top. The
	 * adapter is also the scroll listener. titleView is inflated against the list but not
	 * attached, so onResult can pin it only when there are courses.
	 */
	@Override
	public void initData() {
		super.initData();
		courses = new ArrayList();
		stateLayout = new EmptyView();
		stateLayout.bindListView(contentView);
		refreshLayout = stateLayout.getRefreshLayout();
		refreshLayout.setOnRefreshListener(this);
		refreshLayout.setDirection(RefreshDirection.TOP);
		listView = (PinnedHeaderListView) stateLayout.getListView();
		adapter = new CourseListAdapter(activity, courses, downloadService,
				true, userSession.getMessage());
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		titleView = (CourseTitleView) LayoutInflater.from(activity).inflate(
				R.layout.view_course_title, listView, false);
		titleView.setProgressVisible(true);
		titleView.onInit();
		listView.setOnScrollListener(adapter);
		actionView = contentView.findViewById(R.id.item_course_status);
		actionView.setOnClickListener(this);
		actionButton = (RoundRectButton) contentView
				.findViewById(R.id.item_btn_course_status);
		actionButton.setColors(0xFF5EA9F6, 0xFF5EA0F6, 0xFF5EA9F6);
		actionButton.setOnClickListener(this);
		statusText = (TextView) contentView.findViewById(R.id.text_course_title);
		practiceTaskFactory = new TaskStarter();
		((CustomView) contentView.findViewById(R.id.course_custom_view)).bind(this,
				courseType);
	}

	@Override
	protected int getLayoutId() {
		return R.layout.frag_course_list;
	}

	@Override
	protected void onPageResumed() {
		super.onPageResumed();
		// This runs only while the fragment is visible and the list is shown, not while the
		// offline empty view is up.
		if (isVisible() && listView.getVisibility() == View.VISIBLE) {
			refreshViewState();
			List modules = adapter.getItems();
			if (modules != null && modules.size() > 0) {
				Map progressCache = CourseSyncStore.getInstance().progressById;
				CoursePlayState state;
				for (Iterator iter = modules.iterator(); iter.hasNext();) {
					CourseItem course = (CourseItem) iter.next();
					int cId = course.getId();
					// Each row whose id has a cached play state takes that state's itemCount as
					// its learn status, and other rows keep theirs. Example: progressById maps 12
					// to a state with itemCount 2, so row 12 becomes completed.
					if (progressCache.containsKey(cId)) {
						state = (CoursePlayState) progressCache.get(cId);
						course.setLearnStatus(state.getItemCount());
					}
				}
			}
			adapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onRefresh(SwipeRefreshLayout srl, RefreshDirection drt) {
		this.loadCourses();
	}

	@Override
	public void onError(short action, int nError, String message) {
		// Only action codes 256, 512 and 1024 are handled, and each first closes the progress
		// dialog. Error 8192 shows a fetch error and passes 100 to dispatchResult, 4096 shows the
		// message it was given, and any other error shows a retry tip.
		switch (action) {
		case 256:
		case 512:
		case 1024:
			dismissProgressDialog();
			if (nError == 8192) {
				showTip(R.string.fetch_request_error);
				dispatchResult((short) 100);
			} else if (nError == 4096)
				showTip(message);
			else {
				showTip(R.string.request_failed_retry);
			}
			break;
		}
	}

	@Override
	public void onFinish(short action) {
		// For the same three codes it closes the wait dialog, sets ExamSession.isLocked and opens
		// TikuActivity.
		switch (action) {
		case 256:
		case 512:
		case 1024:
			CustDialogActivity.dismissInstance();
			ExamSession.getInstance().isLocked = true;
			TikuActivity.start(activity, (short) 103);
			break;
		}
	}

	@Override
	public void onStart(short action) {
		switch (action) {
		default:
			break;
		}
	}

	/**
	 * Action 2306 is the paper-status reply (a failed one closes the wait dialog and shows its
	 * message); every other action is read as the course loader's reply.
	 */
	@Override
	public void onResult(short action) {
		// getCode takes the request code out of action and getCategory its outcome. A nonzero
		// category counts as a failure.
		if (JsonTask.getCode(action) == 2306) {
			if (JsonTask.getCategory(action) != 0) {
				CustDialogActivity.dismissInstance();
				showTip(queryTask.message);
			} else if (queryTask != null && selectedParams != null)
				dispatchSelectedAction();

		} else {
			refreshLayout.setRefreshing(false);
			// Status 1 clears the user and opens AccountActivity without touching the list. Status
			// 3 updates quietly. Any other status toasts the loader's message and still updates
			// the list.
			switch (courseLoader.status) {
			case 1:
				CommonUtils.getToast(activity).show(courseLoader.message);
				UserInfo.getInstance().clear(activity);
				AccountActivity.start(activity, (short) 1);
				return;
			case 3:
				break;
			default:
				CommonUtils.getToast(activity).show(courseLoader.message);
			}
			courses.clear();

			courses.addAll(courseLoader.getCourseList());
			// A CloneNotSupportedException from caching is ignored, so the list below still
			// updates.
			try {
				CourseCache.getInstance().cacheCourses(userSession.getState(),
						courses);
			} catch (CloneNotSupportedException e) {
			}
			// An empty result shows the empty view and removes the pinned title header. Otherwise
			// titleView is pinned above the rows.
			boolean empty = courses.size() > 0 ? false : true;
			stateLayout.setVisible(empty);
			if (empty) {
				listView.clearPinnedHeaderView();
			} else {
				listView.setPinnedHeaderView(titleView);
			}
			adapter.setCourseData(courses, listView);
			// The loader's next item fills the resume bar's title and makes the bar visible.
			studyState = courseLoader.getNextItem();
			if (studyState != null) {
				statusText.setText(studyState.getTitle());
				actionView.setVisibility(View.VISIBLE);
			} else {
				actionView.setVisibility(View.GONE);
			}
		}
	}

	@Override
	public void onStateChanged(short state) {

	}

	@Override
	public void setUserVisibleHint(boolean visible) {
		// Becoming visible with the list shown starts a load, refresh task included. Hiding or
		// detaching stops the refresh task, the spinner and the running load.
		if (visible && isAdded() && listView != null
				&& listView.getVisibility() == View.VISIBLE) {
			loadCourses();
		} else {
			if (!visible || !isAdded()) {
				handler.removeCallbacks(refreshTask);
				if (refreshLayout != null)
					refreshLayout.setRefreshing(false);
				if (courseLoader != null)
					courseLoader.cancelTask();
			}
			super.setUserVisibleHint(visible);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// This stops the one-second download refresh. onPageResumed starts it again through
		// refreshViewState when the list is visible.
		handler.removeCallbacks(refreshTask);
	}

	@Override
	public void release() {
		super.release();
		CommonUtils.cancel(new Object[]{practiceTask, exerciseTask,
				practiceQueryTask});
		if (courseLoader != null)
			courseLoader.cancelTask();
		if (queryTask != null)
			queryTask.cancelTask();
		// This clears the item and record that openCourse published, once all pending requests are
		// cancelled.
		CourseHolder.getInstance().setSelectionListener(null);
		CourseHolder.getInstance().setCourseListener(null);
	}

	@Override
	public void onClick(View view) {
		int id = view.getId();
		switch (id) {
		case R.id.item_course_status:
		case R.id.item_btn_course_status:
			// A user who is not logged in is sent to AccountActivity, the same as a row tap.
			if (!UserInfo.getInstance().isLoggedIn()) {
				UserInfo.getInstance().clear(activity);
				AccountActivity.start(activity, (short) 1);
				return;
			} else if (studyState != null) {
				// Builds a row from the resume entry, using lessonCount as its type and totalCount
				// as its id, so openCourse routes it like a list row. payType 1 makes isLocked
				// false.
				CourseItem resultEntry = new CourseItem();
				resultEntry.setCourseId(studyState.getCourseId());
				resultEntry.setType(studyState.getLessonCount());
				resultEntry.setId(studyState.getTotalCount());
				resultEntry.setTitle(studyState.getTitle());
				UserInfo.getInstance().toFileUrl(String.valueOf(userSession.getState()));
				String videoId = studyState.getVideoId();
				// A resume entry with an empty video id is ignored.
				if (CommonUtils.isEmpty(videoId))
					return;
				else {
					// for type 2 the video id doubles as the numeric paper id
					if (2 == resultEntry.getType()
							&& CommonUtils.isNumeric(videoId)) {
						resultEntry.setDuration(Long.parseLong(videoId));
					}
					resultEntry.setVideoId(videoId);
					resultEntry.setPayType(1);
					openCourse(resultEntry);
				}
			}
			break;
		// This is the empty view's retry button, wired up in refreshViewState.
		case R.id.gen_empty_button:
			this.refreshViewState();
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		if (!UserInfo.getInstance().isLoggedIn()) {
			UserInfo.getInstance().clear(activity);
			AccountActivity.start(activity, (short) 1);
		} else {
			// Before leaving, the spinner stops and the running load is cancelled.
			if (refreshLayout != null) {
				refreshLayout.setRefreshing(false);
			}
			if (courseLoader != null)
				courseLoader.cancelTask();
			com.umeng.a.b.a(activity, "seeLesson");
			CourseItem selection = (CourseItem) parent
					.getItemAtPosition(position);
			// A position that yields no item is ignored.
			if (selection != null) {
				openCourse(selection);
			}
		}
	}
}
