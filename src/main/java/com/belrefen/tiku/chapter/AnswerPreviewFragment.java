/*
 * Shows the questions held in ExamSession as an answer sheet before submission and sends the
 * answers to the server. initData reads ExamSession.questionList and fills two views: a numbered
 * grid, and a list grouped by question type. A segmented control flips between them. The submit
 * button checks login, then doSubmit counts answered questions and either stops with a tip, asks
 * for confirmation through PreviewConfirmListener, or calls submitAnswers. The started task
 * reports through onStart, onFinish and onError. On success the results go into ExamSession, where
 * AnswerSheetFragment reads them, and the activity finishes.
 */
package com.belrefen.tiku.chapter;

import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.ViewFlipper;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.ConfirmDialogFragment;
import com.belrefen.common.ui.ScrollLessGridView;
import com.belrefen.common.ui.SegmentedRadioGroup;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.SubmitGridAdapter;
import com.belrefen.tiku.adapter.SubmitListAdapter;
import com.belrefen.tiku.exercise.OneByOneSubmitRequest;
import com.belrefen.tiku.exercise.SubmitPaperRequest;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.task.TaskCallback;
import com.belrefen.tiku.task.TaskStarter;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.ArrayList;
import java.util.List;

public class AnswerPreviewFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, TaskCallback,
		IndexCallback {

	private ViewFlipper viewFlipper;
	private SegmentedRadioGroup segmentGroup;
	private ScrollLessGridView answerGrid;
	private ListView submitList;
	/**
	 * Same list object as ExamSession.questionList; the grid and the grouped list both show these
	 * Question objects.
	 */
	private List questions;
	private SubmitGridAdapter gridAdapter;
	private SubmitListAdapter listAdapter;
	/**
	 * Maps each question type, boxed to Integer, to the questions of that type in their order in
	 * questions.
	 */
	private ArrayMap groupMap;
	private TaskStarter taskStarter;
	/**
	 * Only one of these two is started per submit, chosen by session mode in submitAnswers;
	 * onFinish reads the one matching its request code.
	 */
	private OneByOneSubmitRequest oneByOneRequest;
	private SubmitPaperRequest submitRequest;

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_answer_preview;
	}

	@Override
	public void initData() {
		questions = ExamSession.getInstance().questionList;
		// Without a question list there is nothing to preview, so the activity closes before any
		// view is looked up.
		if (questions == null) {
			finishActivity();
			return;
		}
		taskStarter = new TaskStarter();
		viewFlipper = (ViewFlipper) contentView.findViewById(R.id.tk_view_flipper);
		segmentGroup = (SegmentedRadioGroup) contentView.findViewById(R.id.tk_segment_group);
		answerGrid = (ScrollLessGridView) contentView.findViewById(R.id.tk_submit_grid);
		answerGrid.setOnItemClickListener(this);
		contentView.findViewById(R.id.gen_btn_topright).setOnClickListener(this);
		contentView.findViewById(R.id.tk_submit_btn).setOnClickListener(this);

		submitList = (ListView) contentView.findViewById(R.id.tk_submit_list);

		segmentGroup.setOnCheckedChangeListener(this);
		// Child 0 is what onCheckedChanged shows for the serial button, child 1 for the type
		// button.
		viewFlipper.setDisplayedChild(0);

		gridAdapter = new SubmitGridAdapter(activity, questions);
		answerGrid.setAdapter(gridAdapter);

		initAdapter();

	}

	// 按题型分组
	@SuppressWarnings("unchecked")
	private void initAdapter() {
		// ArrayMap keeps entries ordered by key hash, and an Integer's hash is its value, so
		// groups come out ordered by type number.
		groupMap = new ArrayMap();
		int type;
		List items;
		for (Question q : (List<Question>) questions) {
			type = q.getType();
			// A new type gets an empty list stored first, so the add below always lands in the
			// list held by the map; types 1, 2, 1 give {1: [q0, q2], 2: [q1]}.
			if (groupMap.containsKey(type)) {
				items = (List) groupMap.get(type);
			} else {
				items = new ArrayList();
				groupMap.put(type, items);
			}
			items.add(q);
		}
		listAdapter = new SubmitListAdapter(activity, groupMap, this);
		submitList.setAdapter(listAdapter);
	}

	@Override
	public void onIndexChecked(int dlgID, short msgID) {
		// Message 129 goes back to the question pages like a grid tap, but without setting a
		// position.
		if (msgID == 129) {
			returnToQuestion();
		}
	}

	@Override
	public void onStart(short requestCode) {
		// Only the two submit requests show the progress dialog; onFinish and onError dismiss it
		// for the same two codes.
		switch (requestCode) {
		case 8:
		case 4:
			showProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void onFinish(short requestCode) {
		switch (requestCode) {
		case 8: {
			dismissProgressDialog();
			// In both branches dispatchResult(6) is sent first, and statusCode is assigned before
			// dispatchResult(5) is sent.
			dispatchResult((short) 6);

			// questionIndex is the session mode: modes 3, 4 and 6 use status 7 and copy nothing,
			// every other mode copies submittedItems and wrongItems with status 106.
			int mode = ExamSession.getInstance().questionIndex;
			if (mode == 3 || mode == 4 || mode == 6) {
				ExamSession.statusCode = 7;
				dispatchResult((short) 5);
			} else {
				ExamSession.getInstance().recordList = submitRequest.submittedItems;
				ExamSession.getInstance().answerList = submitRequest.wrongItems;
				ExamSession.statusCode = 106;
				dispatchResult((short) 5);
			}

			finishActivity();
			break;
		}
		// Case 4 is the one-by-one path of mode 0: it clears isSubmitted and always copies
		// oneByOneRequest's results with status 106.
		case 4: {
			dismissProgressDialog();
			ExamSession.getInstance().isSubmitted = false;
			dispatchResult((short) 6);

			ExamSession.getInstance().recordList = oneByOneRequest.submittedItems;
			ExamSession.getInstance().answerList = oneByOneRequest.wrongItems;
			ExamSession.statusCode = 106;
			dispatchResult((short) 5);

			finishActivity();
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void onError(short requestCode, int code, String msg) {
		switch (requestCode) {
		case 8:
		case 4: {
			dismissProgressDialog();
			// A logout also sends result 100, as showLoginPrompt does; other errors only show a
			// tip and leave the screen open for another try.
			if (code == 8192) {// 被踢下来了
				showTip(R.string.gen_logout);
				dispatchResult((short) 100);
			} else if (code == 4096) {// 操作失败
				showTip(msg);
			} else {// 未知情况
				showTip(R.string.gen_network_error);
			}
			break;
		}
		default:
			break;
		}

	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		if (checkedId == R.id.tk_radio_serial) {
			viewFlipper.setDisplayedChild(0);
		} else if (checkedId == R.id.tk_radio_type) {
			viewFlipper.setDisplayedChild(1);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gen_btn_topright) {
			finishActivity();
		} else if (id == R.id.tk_submit_btn) {
			// Without login, showLoginPrompt gives the tip and sends result 100 instead of
			// submitting.
			if (UserInfo.getInstance().isLoggedIn()) {
				doSubmit();
			} else {
				showLoginPrompt();
			}
		}

	}

	private void returnToQuestion() {
		// onItemClick stores the tapped position before calling this, so both values are on the
		// session when the activity closes.
		ExamSession.getInstance().requestCode = 129;
		finishActivity();
	}

	private void showLoginPrompt() {
		showTip(getString(R.string.tk_need_login));
		dispatchResult((short) 100);
	}

	/**
	 * Package-private so PreviewConfirmListener can run it. Mode 0 submits one by one; every other
	 * mode submits with the elapsed time the session keeps in count.
	 */
	final void submitAnswers() {
		ExamSession session = ExamSession.getInstance();
		// onStart shows the dialog again for codes 4 and 8; onFinish or onError dismiss it.
		showProgressDialog();
		if (session.questionIndex == 0) {
			// Mode 0 is set by CatFragment.initData when the category list opens.
			oneByOneRequest = taskStarter.startListTask(this);
		} else {
			// Submitting from here is a manual submit, type "2".
			submitRequest = taskStarter.startKeywordTask("2", session.count, this);
		}
	}

	private void doSubmit() {
		List<Question> qs = questions;
		int answered = 0;
		int unanswered = 0;

		// A question counts as answered when isAnswered() is true; in mode 0 it must also have
		// isSubmitted() false.
		// All others count as unanswered.
		boolean hasAnswers = false;
		boolean allAnswered = true;
		int mode = ExamSession.getInstance().questionIndex;
		for (Question q : qs) {
			if (q.isAnswered()) {
				if (mode == 0) {
					if (!q.isSubmitted()) {
						answered++;
						hasAnswers = true;
						allAnswered = false;
					}
				} else {
					answered++;
					hasAnswers = true;
					allAnswered = false;
				}
			} else {
				unanswered++;
				allAnswered = false;
			}
		}
		com.umeng.a.b.a(activity, "exercise", null, answered);
		// allAnswered stays true only when no question cleared it: in mode 0 every question passes
		// both isAnswered() and isSubmitted(); in other modes only an empty list does.
		if (allAnswered) {// 已经全部做完&&所有题都是从历史中拿的答案
			showTip(getString(R.string.tk_history_submit));
			return;
		}
		// Reached when nothing counts as answered, e.g. mode 1 with 5 questions all unanswered:
		// unanswered is 5 and hasAnswers stays false.
		if (!hasAnswers) {
			showTip(getString(R.string.tk_nothing_to_submit));
			return;
		}

		// Mode 1 with 10 questions, 3 answered: unanswered is 7 and the text is tk_un_done_info
		// formatted with 7. Confirming runs submitAnswers; cancelling finishes the activity.
		if (unanswered > 0) {
			String msg = null;
			if (ExamSession.getInstance().questionIndex == 0) {
				msg = getString(R.string.tk_un_done);
			} else {
				if (questions.size() == unanswered) {
					msg = getString(R.string.tk_done_all);
				} else {
					msg = getString(R.string.tk_un_done_info, unanswered);
				}
			}
			new ConfirmDialogFragment().setMessage(msg).setCancelText(getString(R.string.tk_goto_do_question)).setListener(new PreviewConfirmListener(this)).showDialog(getFragmentManager());
			return;
		}
		// With no unanswered question, the answers go out without a dialog.
		submitAnswers();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ExamSession.getInstance().position = position;
		returnToQuestion();
	}

	@Override
	public void release() {
		// Drops the list references and cancels whichever submit request was started.
		questions = null;
		groupMap = null;
		CommonUtils.cancel(oneByOneRequest, submitRequest);
	}
}
