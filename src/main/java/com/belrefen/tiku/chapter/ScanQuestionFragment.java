/*
 * Pages through the questions in ExamSession.recordList, showing each one's position, type and
 * favourite state. initData binds the views and then starts an image load through TaskStarter.
 * Only when that load reports finish with task type 16 does setupQuestions attach the pager
 * adapter and jump to the static startIndex. Paging keeps currentIndex, currentQuestion and
 * ExamSession.question in step. Favourite toggles go to the server as task type 1 and update the
 * check box from onFinish or onError, and release resets the static fields for the next entry.
 */
package com.belrefen.tiku.chapter;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.ScanQuestionPagerAdapter;
import com.belrefen.tiku.exercise.FavoriteExamRequest;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.task.TaskCallback;
import com.belrefen.tiku.task.TaskStarter;
import com.belrefen.tiku.util.QuestionUtils;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.List;

/**
 * 查看题目界面(包括答案解析)
 * 
 */
public class ScanQuestionFragment extends BaseFragment implements ViewPager.OnPageChangeListener, View.OnClickListener, TaskCallback, IndexCallback {

	private ViewPager questionPager;

	private ScanQuestionPagerAdapter questionAdapter;

	private TextView serialText;

	private TextView typeText;

	private CheckBox favorCheck;

	/**
	 * Raw list taken from ExamSession.recordList; its elements are cast to Question when read.
	 */
	private List questions;

	private Question currentQuestion;

	private int currentIndex;

	/**
	 * Static fields outlive the fragment instance, which is why release resets them.
	 */
	public static boolean isDirty = false;
	/**
	 * 进入时显示的题目索引
	 */
	public static int startIndex = 0;

	/**
	 * Both toolbar buttons share onClick, and initData wires them in one loop.
	 */
	private static final int[] toolbarIds = new int[] { R.id.gen_btn_topleft, R.id.tk_submit_err };
	
	/**
	 * Used for the image load and for favourite requests, so both report back through this
	 * fragment's TaskCallback methods.
	 */
	private TaskStarter favorTask;
	
	private FavoriteExamRequest favorResult;
	
	/**
	 * 设置题目
	 */
	private void setupQuestions() {
		// Begins at the first question even when startIndex is larger; setCurrentItem then moves
		// the pager, and onPageSelected updates the index and the shown question.
		currentIndex = 0;
		currentQuestion = (Question) questions.get(currentIndex);

		refreshQuestion();
		questionAdapter = new ScanQuestionPagerAdapter(activity, questions, this);
		questionPager.setAdapter(questionAdapter);
		// An out-of-range startIndex is ignored, e.g. 5 with 3 questions stays on the first
		// question.
		if (startIndex > 0 && startIndex < questions.size()) {
			questionPager.setCurrentItem(startIndex, false);
		}

	}

	/**
	 * 未登录时点击功能弹出提示
	 */
	private void showLoginPrompt() {
		showTip(getString(R.string.tk_need_login));
		dispatchResult((short) 100);
	}

	/**
	 * 刷新题目界面
	 */
	private void refreshQuestion() {
		if (currentQuestion != null) {

			// Publishing the shown question lets the error-report and tag screens work on the same
			// question.
			ExamSession.getInstance().question = currentQuestion;
			// Example: index 0 of 12 questions shows "1 / 12".
			String curStr = (currentIndex + 1) + " / " + questions.size();
			serialText.setText(curStr);
			typeText.setText(QuestionUtils.getTypeName(currentQuestion.getType()));

			favorCheck.setChecked(currentQuestion.isFavorite());
			favorCheck.setText(getString(currentQuestion.isFavorite() ? R.string.tk_favored : R.string.tk_favor));

		}
	}

	@Override
	public void initData() {

		favorCheck = (CheckBox) contentView.findViewById(R.id.tk_favor);
		favorCheck.setOnClickListener(this);

		serialText = (TextView) contentView.findViewById(R.id.tk_qustion_serial_text);
		typeText = (TextView) contentView.findViewById(R.id.tk_question_type_text);

		// 设置题目界面
		questionPager = (ViewPager) contentView.findViewById(R.id.tk_question_viewpager);
		questionPager.addOnPageChangeListener(this);

		for (int id : toolbarIds) {
			contentView.findViewById(id).setOnClickListener(this);
		}

		questions = ExamSession.getInstance().recordList;
		// A missing or empty record list closes the page before any task starts.
		if ( questions == null || questions.size() == 0 ) {
			finishActivity();
			return;
		}

		// 图片文件加载
		favorTask = new TaskStarter();
		favorTask.startImageTask(activity, questions, this);
		
	}




	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_scan_question;
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		if ( id == R.id.gen_btn_topleft ) {
			
			this.finishActivity();
		} else if ( id == R.id.tk_submit_err ) {
			
			if (currentQuestion != null) {
				if (!UserInfo.getInstance().isLoggedIn()) {
					showLoginPrompt();
				} else {
					// statusCode tells the screen opened by result 5 why it was opened;
					// tag-adapter clicks use 200 for the same dispatch.
					ExamSession.statusCode = 104;
					dispatchResult((short) 5);
				}
			}
			
		} else if ( id == R.id.tk_favor ) {
			
			if (currentQuestion != null) {

				if (!UserInfo.getInstance().isLoggedIn()) {
					// Undoes the check the click just made, since a logged-out user cannot favour
					// a question.
					favorCheck.setChecked(false);
					showLoginPrompt();
				} else {

					// switch favor state on server
					favorResult = favorTask.startFavorTask(currentQuestion.getItemId(), !currentQuestion.isFavorite(), this);
					favorCheck.setEnabled(false);
				}
			}
			
		}
	}

	@Override
	public void onPageSelected(int index) {

		currentIndex = index;
		currentQuestion = (Question) questions.get(index);
		refreshQuestion();
	}

	@Override
	public void onIndexChecked(int index, short type) {

		switch (type) {
		// Calls from the pager adapter: 32 opens the tag view at the given tag index, and 16 opens
		// the result-5 screen with status 200.
		case 32:
			TagDisplayFragment.showTag(this, index);
			break;
		case 16:
			ExamSession.statusCode = 200;
			dispatchResult((short) 5);
			break;
		default:
			break;
		}

	}

	@Override
	public void onPageScrollStateChanged(int action) {

	}

	@Override
	public void onPageScrolled(int scrollState, float scrollRatio, int scrollOffset) {

	}

	@Override
	public void release() {
		// 修改全局变量等
		isDirty = false;
		startIndex = 0;

	}

	@Override
	public void onStart(short taskType) {
		switch ( taskType ) {
		// Both the image load and a favourite request cover the screen with a progress dialog.
		case 16:
		case 1:
			showProgressDialog();
			break;
		default:
			break;
		}
	}

	@Override
	public void onFinish(short taskType) {
		
		switch ( taskType ) {
		case 16:
			
			dismissProgressDialog();
			// all images ready, then setup questions
			setupQuestions();
			break;
		case 1:
			dismissProgressDialog();
			favorCheck.setEnabled(true);
			
			int msgId = R.string.gen_network_error;
			
			// Only status 100 counts as success, and the shown state then follows the request's
			// isFavorite; any other status leaves the question unchanged and shows the network
			// error tip.
			if ( favorResult.status == 100 ) {
				
				if ( favorResult.isFavorite ) {
					msgId = R.string.tk_favor_succ;
					currentQuestion.setFavorite(true);
					favorCheck.setText(getString(R.string.tk_favored));
				} else {
					msgId = R.string.tk_unfavor_succ;
					currentQuestion.setFavorite(false);
					favorCheck.setText(getString(R.string.tk_favor));
				}
				
			}
			
			showTip(getString(msgId));
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(short taskType, int errorCode, String errorMessage) {
		
		switch ( taskType ) {
		case 1:
			dismissProgressDialog();
			// restore UI state
			favorCheck.setEnabled(true);
			// Sets the box to the opposite of the request's isFavorite.
			favorCheck.setChecked(!favorResult.isFavorite);
			
			// 8192 shows the logout tip and dispatches 100; 4096 shows the message passed in; any
			// other code shows a network error.
			if ( errorCode == 8192 ) {
				
				showTip(R.string.gen_logout);
				dispatchResult((short) 100);
				
			} else if ( errorCode == 4096 ) {
				
				showTip(errorMessage);
				
			} else {
				
				showTip(R.string.gen_network_error);
				
			}
			break;
		default:
			break;
		}
	}
}
