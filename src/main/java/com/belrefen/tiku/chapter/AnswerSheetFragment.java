/*
 * Shows the result of a submitted paper from the lists AnswerPreviewFragment leaves in
 * ExamSession: recordList holds every submitted question and answerList the wrong ones. initData
 * takes the right count as the difference of their sizes. showResult then fills a grid and picks a
 * smile or sad header from the percentage right. Tapping a cell or the all or wrong button puts
 * the chosen list and start position in ExamSession and sends result 5 with status 103.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.ui.ScrollLessGridView;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.adapter.SubmitGridAdapter;

import java.util.List;

public class AnswerSheetFragment extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener {

	/** 右上角的按钮 */
	private TextView topRightButton;
	private LinearLayout topLayout;
	/** 表情 */
	private ImageView faceImage;
	/** result text */
	private TextView resultText;
	/** 正确题数 */
	private TextView rightNumText;
	/** 题数 */
	private TextView totalNumText;
	/** 绑定 grid */
	private ScrollLessGridView analysisGrid;
	private SubmitGridAdapter gridAdapter;
	private Button allButton;
	private Button wrongButton;

	private int totalCount = 0;
	private int rightCount = 0;

	private List allQuestions, wrongQuestions;

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_answer_sheet;
	}

	@Override
	public void initData() {
		topRightButton = (TextView) contentView.findViewById(R.id.gen_btn_topright);
		topRightButton.setOnClickListener(this);

		topLayout = (LinearLayout) contentView.findViewById(R.id.tk_sheet_top_layout);
		faceImage = (ImageView) contentView.findViewById(R.id.tk_face_img);
		resultText = (TextView) contentView.findViewById(R.id.tk_result_text);
		rightNumText = (TextView) contentView.findViewById(R.id.tk_num_right);
		totalNumText = (TextView) contentView.findViewById(R.id.tk_num_size);

		analysisGrid = (ScrollLessGridView) contentView.findViewById(R.id.tk_analysis_grid);
		analysisGrid.setOnItemClickListener(this);

		allButton = (Button) contentView.findViewById(R.id.tk_analysis_all);
		allButton.setOnClickListener(this);
		wrongButton = (Button) contentView.findViewById(R.id.tk_analysis_wrong);
		wrongButton.setOnClickListener(this);
		contentView.findViewById(R.id.gen_btn_topleft).setOnClickListener(this);

		allQuestions = ExamSession.getInstance().recordList;
		wrongQuestions = ExamSession.getInstance().answerList;
		// An empty or missing record list leaves nothing to grade, so the activity closes and both
		// counts stay 0.
		if (allQuestions == null || allQuestions.size() == 0) {
			finishActivity();
		} else {
			totalCount = allQuestions.size();
			// 12 records with 4 wrong give rightCount 8.
			rightCount = totalCount - wrongQuestions.size();
			showResult();
		}
	}

	private void showResult() {
		gridAdapter = new SubmitGridAdapter(activity, allQuestions);
		gridAdapter.setShowAnswer(true);
		gridAdapter.setUndoAsWrong(true);
		analysisGrid.setAdapter(gridAdapter);

		rightNumText.setText(getString(R.string.tk_num_right, rightCount));
		totalNumText.setText(getString(R.string.tk_num_size, totalCount));

		// Integer division truncates: 7 of 10 gives 70, and 5 of 9 gives 55 and the sad face.
		// totalCount is above 0 here because initData checks it.
		int percent = rightCount * 100 / totalCount;// (0--100)
		// 60 is the pass line: 6 of 10 gives exactly 60 and shows the smile.
		if (percent >= 60) {
			topLayout.setBackgroundColor(0xffa4d077);
			faceImage.setImageResource(R.drawable.tk_face_smile);
			resultText.setText(getString(R.string.tk_face_smile));
		} else {
			topLayout.setBackgroundColor(0xffff8291);
			faceImage.setImageResource(R.drawable.tk_face_sad);
			resultText.setText(getString(R.string.tk_face_sad));
		}

		// With no wrong question the wrong-only analysis has nothing to show, so its button is
		// disabled.
		if (rightCount == totalCount) {
			wrongButton.setEnabled(false);
		}
	}

	/**
	 * Replaces ExamSession.questionList with the chosen list; index is the start, 0 for both
	 * buttons and the tapped cell for the grid.
	 */
	private void startAnalysis(List data, int index) {
		ExamSession.getInstance().position = index;
		ExamSession.getInstance().requestCode = 130;
		ExamSession.getInstance().questionList = data;
		ExamSession.statusCode = 103;
		dispatchResult((short) 5);
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if (id == R.id.gen_btn_topleft) {
			finishActivity();
		} else if (id == R.id.tk_analysis_all) {
			startAnalysis(allQuestions, 0);
		} else if (id == R.id.tk_analysis_wrong) {
			startAnalysis(wrongQuestions, 0);
		}

	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		startAnalysis(allQuestions, position);
	}

	@Override
	public void release() {
		// Clears the list startAnalysis may have put on the session, so it does not outlive this
		// screen.
		ExamSession.getInstance().questionList = null;
	}
}
