package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.CreatePaperRequest;
import com.belrefen.tiku.exercise.ExportPaperRequest;
import com.belrefen.tiku.exercise.RepeatExamRequest;
import com.belrefen.tiku.model.Paper;
import com.belrefen.tiku.task.TaskCallback;
import com.belrefen.tiku.task.TaskStarter;

/**
 * Shows the paper handed over in ExamSession.settings. Starting it runs one of three tasks chosen
 * by the paper status. Any finished task marks the session locked, sets status 103, dispatches
 * result 5 and closes the page.
 */
public class MockDetailFragment extends BaseTitleFragment implements
		TaskCallback {

	private TextView titleText2;
	private TextView scoreText;
	private TextView passScoreText;
	private TextView maxScoreText;
	private TextView totalTimeText;
	private TextView yourScoreText;
	private Button startButton;
	private Paper mockPaper;
	private TaskStarter mockService;

	private ExportPaperRequest requestB;
	private RepeatExamRequest requestC;
	private CreatePaperRequest requestA;

	private void startMock() {
		showProgressDialog();
		int id = ExamSession.getInstance().questionIndex;
		// Status 0 starts the exam task and status 1 the report task, both with paperId. Any other
		// status starts the ability task with id instead of paperId. All three pass the session's
		// questionIndex.
		if (mockPaper.status == 0) {
			requestB = mockService.startExamTask(id, mockPaper.paperId, this);
		} else if (mockPaper.status == 1) {
			requestC = mockService.startReportTask(id, mockPaper.paperId, this);
		} else {
			requestA = mockService.startAbilityTask(id, mockPaper.id, this);
		}
	}

	@Override
	public void initData() {
		createCloseButton();
		setTitle(getString(R.string.tk_mock_detail));

		titleText2 = (TextView) titleView.findViewById(R.id.tk_mock_title);
		scoreText = (TextView) titleView.findViewById(R.id.tk_mock_score);
		passScoreText = (TextView) titleView
				.findViewById(R.id.tk_mock_pass_score);
		maxScoreText = (TextView) titleView.findViewById(R.id.tk_mock_max_score);
		totalTimeText = (TextView) titleView
				.findViewById(R.id.tk_mock_total_time);
		yourScoreText = (TextView) titleView
				.findViewById(R.id.tk_mock_your_score);
		startButton = (Button) titleView.findViewById(R.id.tk_mock_start_btn);
		startButton.setOnClickListener(this);

		// settings must be set before this screen opens. It is kept, so a page rebuilt after a
		// rotation reads the same paper again.
		mockPaper = ExamSession.getInstance().settings;
		titleText2.setText(mockPaper.title);
		scoreText.setText(getString(R.string.tk_mock_format_score, mockPaper.score));
		passScoreText.setText(getString(R.string.tk_mock_format_score,
				mockPaper.passScore));
		maxScoreText.setText(getString(R.string.tk_mock_format_score,
				mockPaper.maxScore));
		// A userScore of 0 shows the "not done" text, so a real score of 0 looks the same as an
		// unattempted paper.
		yourScoreText.setText(mockPaper.userScore == 0 ? getString(R.string.tk_mock_undo)
				: getString(R.string.tk_mock_format_score, mockPaper.userScore));
		totalTimeText.setText(getString(R.string.tk_mock_format_minute,
				mockPaper.totalMinutes));

		mockService = new TaskStarter();
	}

	@Override
	public void onError(short request, int carry, String errorText) {
		// Requests 256, 512 and 1024 share one error path. 8192 reports a logout and dispatches
		// 100, 4096 shows the server's text, and anything else is a network error.
		switch (request) {
		case 256:
		case 512:
		case 1024:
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

		default:
			break;
		}

	}

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_mock_detail;
	}

	@Override
	public void onStart(short request) {
		switch (request) {
		case 256:
		case 512:
		case 1024:
			showProgressDialog();
			break;

		default:
			break;
		}
	}

	@Override
	public void release() {
		// Cancels whichever of the three requests were started. The others stay null.
		CommonUtils.cancel(new Object[] { requestB, requestC, requestA });
	}

	@Override
	public void onFinish(short request) {
		switch (request) {
		case 256:
		case 512:
		case 1024:
			dismissProgressDialog();
			// isLocked makes MockListFragment reload its list once on its next resume.
			ExamSession.getInstance().isLocked = true;
			ExamSession.statusCode = 103;
			dispatchResult((short) 5);
			finishActivity();
			break;

		default:
			break;
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gen_btn_topleft) {
			finishActivity();
		} else if (id == R.id.tk_mock_start_btn) {
			startMock();
		}
	}
}
