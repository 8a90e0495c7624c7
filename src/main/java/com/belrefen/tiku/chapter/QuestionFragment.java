package com.belrefen.tiku.chapter;

import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.CheckBox;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.ConfirmDialogFragment;
import com.belrefen.common.ui.TimerTextView;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.DoQuestionPagerAdapter;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.FavoriteExamRequest;
import com.belrefen.tiku.exercise.ItemInfoLoader;
import com.belrefen.tiku.exercise.OneByOneItemRequest;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.task.TaskCallback;
import com.belrefen.tiku.task.TaskStarter;
import com.belrefen.tiku.util.QuestionUtils;
import com.belrefen.tiku.widget.CustomViewPager;
import com.belrefen.tiku.widget.PageSelectListener;
import com.belrefen.util.ui.callback.CellClickListener;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.Iterator;
import java.util.List;

/**
 * Shows questions one per page in a CustomViewPager and handles the current question, favourites,
 * an optional countdown and submission. initData reads and clears ExamSession.requestCode as mode.
 * Mode 130 shows the session's list at once, mode 132 starts the image task, and otherwise an
 * empty list is fetched with startLoginTask. In onFinish, code 2 takes the loaded items and starts
 * the image task, 16 builds the pager, 1 applies a favourite change, and 4 and 8 close the page.
 * Results go to the host through dispatchResult, with ExamSession.statusCode naming the next step.
 */
public class QuestionFragment extends BaseFragment implements
		ViewPager.OnPageChangeListener, OnClickListener, TaskCallback,
		PageSelectListener, IndexCallback, CellClickListener {

	private CustomViewPager questionPager;
	private DoQuestionPagerAdapter questionAdapter;
	private TextView serialText, questionTypeText, answeredTipsText;
	private TextView answerSheetButton;
	private CheckBox favorCheck;

	private TimerTextView countDownView;

	private ChapterItem paperInfo;
	private TaskStarter questionService;

	/**
	 * The same list object as ExamSession.questionList, holding Question items.
	 */
	private List questions;
	private Question currentQuestion;
	private int currentIndex;
	/**
	 * Set only when the countdown reports time up; it forces submission and changes the leave
	 * dialog.
	 */
	private boolean timeUp = false;
	private FavoriteExamRequest favorRequest;
	private OneByOneItemRequest submitRequest;
	/**
	 * Copied from ExamSession.questionIndex: 0 allows the first-time hint, and 3, 4 or 6 turn on
	 * the countdown.
	 */
	private int entryType;
	/**
	 * 132 hides answers and submits through the keyword task; 130 turns off the last-item tip.
	 */
	public short mode;
	private ItemInfoLoader answerSheetRequest;

	private static final int[] clickIds = new int[] { R.id.gen_btn_topleft,
			R.id.tk_submit_err };

	private void jumpToSavedPosition() {
		// The saved position is consumed even when it is out of range; for example, position 5
		// with 3 questions clears it and does not jump.
		if (ExamSession.getInstance().position >= 0) {
			int p = ExamSession.getInstance().position;
			ExamSession.getInstance().position = -1;
			if (questions == null || questions.size() <= p) {
				return;
			}
			questionPager.setCurrentItem(p, false);
		}
	}

	private void showLoginRequired() {
		showTip(getString(R.string.tk_need_login));
		dispatchResult((short) 100);
	}

	/**
	 * 退出本页，如果需要则弹出提醒框
	 * 
	 * @return 可以退出
	 */
	private boolean confirmLeave() {
		// Only once isSubmitted is set does leaving need the dialog; returning false hands the
		// decision to SubmitDialogListener.
		if (!ExamSession.getInstance().isSubmitted) {
			return true;
		}

		String msg, cancel, confirm;
		ConfirmDialogFragment d = new ConfirmDialogFragment();
		if (timeUp) {
			msg = getString(R.string.tk_submit_time_up_alert);
			cancel = getString(R.string.tk_back_out);
			confirm = getString(R.string.tk_submit_page);
			// A time-up dialog cannot be dismissed by touching outside, so the user must pick
			// submit or back out.
			d.setCanceledOnTouchOutside(false);
		} else {
			msg = getString(R.string.tk_submit_page_alert);
			cancel = getString(R.string.tk_unsave);
			confirm = getString(R.string.tk_save);
		}
		d.setMessage(msg).setConfirmText(confirm).setCancelText(cancel)
				.setListener(new SubmitDialogListener(this))
				.showDialog(getFragmentManager());
		return false;
	}

	final void submitAnswers() {
		if (!UserInfo.getInstance().isLoggedIn()) {
			showLoginRequired();
			return;
		}

		// Once time is up, submission goes ahead even with no answers; otherwise at least one
		// non-empty user answer is required.
		boolean hasAnswer = !false;
		if (!timeUp) {
			hasAnswer = false;
			for (Iterator iterator = questions.iterator(); iterator
					.hasNext();) {
				Question q = (Question) iterator.next();
				if (!TextUtils.isEmpty(q.getUserAnswer())) {
					hasAnswer = true;
					break;
				}
			}
		}

		if (!hasAnswer) {
			showTip(getString(R.string.tk_nothing_to_submit));
			return;
		}

		// Every mode except 132 submits through the list task, and no progress dialog is shown
		// here.
		if (mode != 132) {
			questionService.startListTask(this);
			return;
		}

		showProgressDialog();
		// The timer's spent time is sent, or 0 without a timer; type is "1" after time up and "2"
		// otherwise.
		int useTime = countDownView != null ? countDownView.getSpeedTime() : 0;
		String type = timeUp ? "1" : "2";
		questionService.startKeywordTask(type, useTime, this);
	}

	private void initQuestionList() {
		boolean showAnswer = mode != 132;
		questionAdapter = new DoQuestionPagerAdapter(activity, questions, this,
				showAnswer, false);
		questionPager.setAdapter(questionAdapter);

		if (questions != null && questions.size() > 0) {
			// Unlike loadQuestions, this always starts at the first question and ignores any saved
			// position.
			currentIndex = 0;
			questionPager.setCurrentItem(currentIndex);
			currentQuestion = (Question) questions.get(currentIndex);
			showCurrentQuestion();
		}

		// 展示浮动提示
		if (entryType == 0 && QuestionFloatFragment.isFirstDoQuestion(activity)) {
			QuestionFloatFragment.resultState = 1;
			dispatchResult((short) 106);
		}
	}

	private void showCurrentQuestion() {
		if (currentQuestion == null) {
			return;
		}

		ExamSession.getInstance().question = currentQuestion;
		// For example, index 2 of 10 questions shows "3 / 10".
		String text = (currentIndex + 1) + " / " + questions.size();
		serialText.setText(text);
		questionTypeText.setText(QuestionUtils.getTypeName(currentQuestion
				.getType()));

		favorCheck.setChecked(currentQuestion.isFavorite());
		favorCheck.setText(getString(currentQuestion.isFavorite() ? R.string.tk_favored
				: R.string.tk_favor));

		// In mode 132 the right or wrong tip is never shown.
		if (mode != 132) {
			updateAnswerTip();
		}
	}

	/**
	 * 加载试题列表
	 * 
	 * @param list
	 */
	private void loadQuestions(List list) {
		answerSheetButton.setVisibility(View.GONE);
		int question = ExamSession.getInstance().position;
		ExamSession.getInstance().position = -1;

		// An out-of-range saved position falls back to 0; for example, 7 with 5 questions opens
		// the first one. The list must not be empty, since that item is read.
		if (question < 0 || question >= list.size()) {
			question = 0;
		}
		questions = list;
		// This adapter always shows answers, whatever the mode.
		questionAdapter = new DoQuestionPagerAdapter(activity, questions, this,
				true, false);
		questionPager.setAdapter(questionAdapter);
		questionPager.setCurrentItem(question);

		currentQuestion = (Question) questions.get(question);
		showCurrentQuestion();
	}

	private void updateAnswerTip() {
		if (currentQuestion.isDone()) {
			answeredTipsText.setVisibility(View.VISIBLE);

			boolean rightAnswered = currentQuestion.isCorrect();
			int bgId = rightAnswered ? R.drawable.tk_item_tip_bg_right
					: R.drawable.tk_item_tip_bg_wrong;
			int strId = rightAnswered ? R.string.tk_right : R.string.tk_wrong;
			answeredTipsText.setBackgroundResource(bgId);
			answeredTipsText.setText(getString(strId));
		} else {
			answeredTipsText.setVisibility(View.GONE);
		}
	}

	private void pauseCountDown() {
		if (countDownView != null && !countDownView.isPaused()) {
			countDownView.pause();
		}
	}

	private void startCountDown(int count) {
		// The view is looked up and its time set only on the first call; later calls only restart
		// it.
		if (countDownView == null) {
			countDownView = (TimerTextView) contentView.findViewById(R.id.tk_count_down);
			countDownView.setTimeListener(this);
			countDownView.setVisibility(View.VISIBLE);
			countDownView.setTime(count);
		}
		countDownView.start();
	}

	@Override
	public boolean isBackAllowed() {
		// Back is allowed only when confirmLeave says so; otherwise the dialog decides.
		return confirmLeave();
	}

	@Override
	public void initData() {
		paperInfo = ExamSession.getInstance().course;
		questionService = new TaskStarter();
		questions = ExamSession.getInstance().questionList;
		entryType = ExamSession.getInstance().questionIndex;

		answerSheetButton = (TextView) contentView
				.findViewById(R.id.tk_answer_sheet);
		answerSheetButton.setOnClickListener(this);
		favorCheck = (CheckBox) contentView.findViewById(R.id.tk_favor);
		favorCheck.setOnClickListener(this);

		serialText = (TextView) contentView
				.findViewById(R.id.tk_qustion_serial_text);
		questionTypeText = (TextView) contentView
				.findViewById(R.id.tk_question_type_text);
		answeredTipsText = (TextView) contentView
				.findViewById(R.id.tk_isdone_tips_text);

		questionPager = (CustomViewPager) contentView
				.findViewById(R.id.tk_question_viewpager);
		questionPager.setOnEdgeTouchListener(this);
		questionPager.setOnPageChangeListener(this);

		for (int id : clickIds) {
			contentView.findViewById(id).setOnClickListener(this);
		}

		mode = ExamSession.getInstance().requestCode;
		// The code is cleared here, so onResume reacts only to a code another screen sets later.
		ExamSession.getInstance().requestCode = -1;
		if (mode == 130) {
			loadQuestions(ExamSession.getInstance().questionList);
		} else if (mode == 132) {
			questionService.startImageTask(activity, questions, this);
		} else if (questions == null || questions.size() == 0) {
			if (paperInfo == null) {
				finishActivity();
			} else {
				// The request is kept so that release can cancel it and finish code 2 can read its
				// items.
				submitRequest = questionService.startLoginTask(
						paperInfo.getId(), this);
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_do_question;
	}

	@Override
	public void release() {
		CommonUtils.cancel(new Object[] { favorRequest, submitRequest });

		if (null != answerSheetRequest && !answerSheetRequest.isCancelled()) {
			answerSheetRequest.cancel();
		}

		ExamSession.getInstance().isSubmitted = false;
		questions = null;
	}

	@Override
	public void onPageScrolled(int position, float offset, int offsetPixels) {
	}

	@Override
	public void onPageScrollStateChanged(int state) {
	}

	@Override
	public void onPageSelected(int position) {
		currentIndex = position;
		if (questions != null && questions.size() > 0) {
			currentQuestion = (Question) questions.get(currentIndex);
			showCurrentQuestion();
		}
	}

	@Override
	public void onPageSelected(CustomViewPager pager, int position) {
		// The tip appears only for value 2 from the edge listener, and never in mode 130.
		if (pager != questionPager
				|| mode == 130
				|| position != 2) {
			return;
		}
		showTip(getString(R.string.tk_last_item_tips));
	}

	@Override
	public void onIndexChecked(int position, short index) {
		switch (index) {
		case 1:
			// Value 1 moves to the next page.
			if (questionPager.getCurrentItem() < questions.size()) {
				questionPager.setCurrentItem(questionPager.getCurrentItem() + 1);
			}
			break;
		case 2:
			updateAnswerTip();
			// QuestionFloatFragment is told 2 for a correct answer and 4 for a wrong one; 1 marks
			// the first-time hint.
			QuestionFloatFragment.resultState = currentQuestion
					.isCorrect() ? 2 : 4;
			dispatchResult((short) 106);
			break;
		case 4:
			// statusCode tells the host which screen comes next: 200 here, 104 for reporting an
			// error, 105 for the answer sheet and 7 after a timed submit.
			ExamSession.statusCode = 200;
			dispatchResult((short) 5);
			break;
		case 100:
			dispatchResult((short) 100);
			break;
		case 8:
			TagDisplayFragment.showTag(this, position);
			break;
		default:
			break;
		}
	}

	@Override
	public void onError(short requestType, int carry, String errorText) {
		switch (requestType) {
		// A failed load also closes the page, since there are no questions to show.
		case 2:
			dismissProgressDialog();
			if (carry == 8192) {
				showTip(R.string.gen_logout);
				dispatchResult((short) 100);
			} else if (carry == 4096) {
				showTip(errorText);
			} else {
				showTip(R.string.gen_network_error);
			}
			finishActivity();
			break;
		case 4:
			dismissProgressDialog();
			if (carry == 8192) {
				showTip(R.string.gen_logout);
				dispatchResult((short) 100);
			} else if (carry == 4096) {
				showTip(errorText);
			} else {
				showTip(R.string.gen_network_error);
			}
			break;
		case 8:
			dismissProgressDialog();
			if (carry == 8192) {
				showTip(R.string.gen_logout);
				dispatchResult((short) 100);
			} else if (carry == 4096) {
				showTip(errorText);
			} else {
				showTip(R.string.gen_network_error);
			}
			break;
		case 1:
			dismissProgressDialog();
			favorCheck.setEnabled(true);
			// favorRequest.isFavorite is the state that was asked for, so the checkbox reverts to
			// its state before the tap.
			favorCheck.setChecked(!favorRequest.isFavorite);
			if (carry == 8192) {
				showTip(R.string.gen_logout);
				dispatchResult((short) 100);
			} else if (carry == 4096) {
				showTip(errorText);
			} else {
				showTip(R.string.gen_network_error);
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onStart(short request) {
		switch (request) {
		case 1:
		case 2:
		case 4:
		case 8:
		case 16:
			showProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFinish(short request) {
		switch (request) {
		case 4:
			dismissProgressDialog();
			// isSubmitted is cleared so confirmLeave no longer blocks leaving.
			ExamSession.getInstance().isSubmitted = false;
			finishActivity();
			break;
		case 8:
			dismissProgressDialog();
			ExamSession.getInstance().isSubmitted = false;

			// Only a time-up submit saves the spent time and dispatches status 7; a normal submit
			// just closes the page.
			if (timeUp) {
				if (countDownView != null) {
					ExamSession.getInstance().count = countDownView.getSpeedTime();
				}
				ExamSession.statusCode = 7;
				dispatchResult((short) 5);
			}
			finishActivity();
			break;
		case 16:
			dismissProgressDialog();
			initQuestionList();
			break;
		case 1:
			dismissProgressDialog();
			favorCheck.setEnabled(true);
			int str = R.string.gen_network_error;
			// Status 100 means success. On any other code the question's favourite flag stays
			// unchanged.
			if (favorRequest.status == 100) {
				if (favorRequest.isFavorite) {
					str = R.string.tk_favor_succ;
					currentQuestion.setFavorite(true);
					favorCheck.setText(getString(R.string.tk_favored));
				} else {
					str = R.string.tk_unfavor_succ;
					currentQuestion.setFavorite(false);
					favorCheck.setText(getString(R.string.tk_favor));
				}
			}
			showTip(getString(str));
			break;
		case 2:
			dismissProgressDialog();
			questions = submitRequest.items;
			// The loaded items replace the session list, so other screens see the same objects.
			ExamSession.getInstance().questionList = questions;
			submitRequest = null;
			// The loader is kept so that release can cancel it.
			answerSheetRequest = questionService.startImageTask(activity,
					questions, this);
			break;
		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gen_btn_topleft) {
			if (confirmLeave()) {
				finishActivity();
			}
		} else if (id == R.id.tk_submit_err) {
			// Reporting an error needs a current question and a logged-in user.
			if (currentQuestion == null) {
				return;
			}

			if (!UserInfo.getInstance().isLoggedIn()) {
				showLoginRequired();
				return;
			}

			ExamSession.statusCode = 104;
			dispatchResult((short) 5);
		} else if (id == R.id.tk_answer_sheet) {
			if (countDownView != null) {
				// The spent time is saved before the answer sheet opens, so the sheet can read it
				// from ExamSession.count.
				ExamSession.getInstance().count = countDownView.getSpeedTime();
			}
			ExamSession.statusCode = 105;
			dispatchResult((short) 5);
		} else if (id == R.id.tk_favor) {
			if (currentQuestion == null) {
				return;
			}
			if (!UserInfo.getInstance().isLoggedIn()) {
				showLoginRequired();
				return;
			}

			// The checkbox stays disabled until callback 1 arrives, so only one request runs at a
			// time; it asks for the opposite of the current state.
			favorCheck.setEnabled(false);
			favorRequest = questionService.startFavorTask(
					currentQuestion.getItemId(), !currentQuestion.isFavorite(), this);
		}
	}
	
	@Override
	public void onCellClick(View v, int index) {
		if (v.getId() == R.id.tk_count_down) {
			switch (index) {
			case 1:
				// time is up: submission is required before leaving
				ExamSession.getInstance().isSubmitted = true;
				timeUp = true;
				// isBackAllowed is called for its dialog, which now has the time-up form; the
				// return value is ignored.
				isBackAllowed();
				break;

			default:
				break;
			}
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		if (ExamSession.getInstance().requestCode >= 0) {
			short type = ExamSession.getInstance().requestCode;
			ExamSession.getInstance().requestCode = -1;
			// Only code 129, which jumps to the saved position, is handled; any other code is
			// cleared and dropped.
			switch (type) {
			case 129:
				jumpToSavedPosition();
				break;
			}
		}

		// An existing timer resumes; a first timer is created only for entry types 3, 4 and 6,
		// starting from ExamSession.rank.
		if (countDownView != null) {
			countDownView.start();
		} else if (entryType == 3 || entryType == 4 || entryType == 6) {
			startCountDown(ExamSession.getInstance().rank);
		}
	}

	@Override
	public void onPause() {
		super.onPause();
		// The same entry types pause the timer, so it does not run while the page is hidden.
		if (entryType == 3 || entryType == 4 || entryType == 6) {
			pauseCountDown();
		}
	}
}
