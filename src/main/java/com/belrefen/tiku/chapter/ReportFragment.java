/*
 * Shows the score report for the paper id held in ExamSession.score. initData starts a
 * TestReportRequest, and onResult fills the text fields, the per-type stats list and an answer
 * grid. Both analysis buttons and any grid tap go through startAnalysis. It hands a list and a
 * start position to ScanQuestionFragment through ExamSession and static fields, then dispatches 5.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.TextView;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.ui.ScrollLessGridView;
import com.belrefen.common.ui.ScrollLessListView;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.ReportAdapter;
import com.belrefen.tiku.adapter.SubmitGridAdapter;
import com.belrefen.tiku.exercise.TestReportRequest;
import com.belrefen.util.http.ResultListener;

import java.util.List;

/**
 * 成绩报告界面
 * 
 */
public class ReportFragment extends BaseTitleFragment implements
		AdapterView.OnItemClickListener, ResultListener {

	private TextView scoreText;
	private TextView avgText;
	private TextView beatText;
	private TextView rankText;
	private Button allAnalysisButton;
	private Button wrongAnalysisButton;

	private ScrollLessListView statsList;
	private ScrollLessGridView answerGrid;
	private ReportAdapter statsAdapter;
	private SubmitGridAdapter gridAdapter;

	private TestReportRequest reportTask;
	private List wrongList;
	private List allList;

	/**
	 * Request code given to the report request; onResult ignores replies with any other code.
	 */
	private short taskCode = 1;

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_report;
	}

	@Override
	public void initData() {
		createCloseButton();
		setTitle(getString(R.string.tk_report_title));

		scoreText = (TextView) titleView.findViewById(R.id.tk_report_score_text);
		avgText = (TextView) titleView.findViewById(R.id.tk_report_avg_text);
		beatText = (TextView) titleView.findViewById(R.id.tk_report_beat_text);
		rankText = (TextView) titleView.findViewById(R.id.tk_report_rank_text);
		allAnalysisButton = (Button) titleView
				.findViewById(R.id.tk_report_analysis_all);
		allAnalysisButton.setOnClickListener(this);
		wrongAnalysisButton = (Button) titleView
				.findViewById(R.id.tk_report_analysis_wrong);
		wrongAnalysisButton.setOnClickListener(this);

		statsList = (ScrollLessListView) titleView
				.findViewById(R.id.tk_report_stats_list);
		statsAdapter = new ReportAdapter(activity);
		statsList.setAdapter(statsAdapter);

		answerGrid = (ScrollLessGridView) titleView
				.findViewById(R.id.tk_report_grid);
		answerGrid.setOnItemClickListener(this);

		showProgressDialog();
		reportTask = new TestReportRequest(this, taskCode,
				ExamSession.getInstance().score);
		reportTask.start();
	}

	@Override
	public void onResult(short type) {
		if (type == taskCode) {
			dismissProgressDialog();
			// A refused report carries the server's text.
			if (reportTask.errorMessage != null) {
				showTip(reportTask.errorMessage);
				return;
			}

			scoreText.setText(reportTask.totalScore);
			avgText.setText(reportTask.averageScore);
			// difficulty and questionCount are concatenated with an empty string so that setText
			// receives a String.
			beatText.setText(reportTask.difficulty + "");
			rankText.setText(reportTask.questionCount + "");

			statsAdapter.addItems(reportTask.typeSummaries);

			wrongList = reportTask.wrongItems;
			// With no wrong items, the wrong-only analysis button is disabled; the full analysis
			// button stays enabled.
			if (wrongList == null || wrongList.size() == 0) {
				wrongAnalysisButton.setEnabled(false);
			}
			allList = reportTask.answerItems;
			// The grid shows every answered item with setShowAnswer and setUndoAsWrong both on. A
			// tap on cell n opens analysis at position n of allList.
			gridAdapter = new SubmitGridAdapter(activity, allList);
			gridAdapter.setShowAnswer(true);
			gridAdapter.setUndoAsWrong(true);

			answerGrid.setAdapter(gridAdapter);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gen_btn_topleft) {
			finishActivity();
		} else if (id == R.id.tk_report_analysis_all) {
			startAnalysis(allList, 0);
		} else if (id == R.id.tk_report_analysis_wrong) {
			startAnalysis(wrongList, 0);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		startAnalysis(allList, position);
	}

	/**
	 * Uses the same statusCode 8 and dispatch 5 that RecordFragment uses to open a record list. In
	 * addition, it sets ScanQuestionFragment's start index and dirty flag.
	 */
	private void startAnalysis(List list, int index) {
		ExamSession.getInstance().recordList = list;
		ScanQuestionFragment.startIndex = index;
		ScanQuestionFragment.isDirty = true;
		ExamSession.statusCode = 8;
		dispatchResult((short) 5);
	}

	@Override
	public void release() {
		// Cancels the report request on release.
		CommonUtils.cancel(reportTask);
	}

}
