/*
 * Builds a practice paper from the checked knowledge points. The point tree loads itself and
 * reports back through onStateChanged. The three option rows open SelectorFragment, which shares
 * the static options and optionType fields with this class and writes the picked index back. On
 * resume the rows are redrawn from options. The title button sends the checked point ids and the
 * options to CreatePointPaperRequest, and a successful reply fills the exam session and moves on.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.TextView;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.JsonTask;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.CreatePointPaperRequest;
import com.belrefen.tiku.view.PointNodeListview;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.ui.callback.StateCallback;

/**
 * 智能出题: builds a paper from the checked knowledge points, with the question kind, count and
 * difficulty picked on SelectorFragment (key 5). The paper opens on the question screen.
 */
public class PickPointFragment extends BaseTitleFragment implements StateCallback,
		ResultListener {

	/** The option rows: question kind (items_type), count (num) and difficulty (rank). */
	static final int[] OPTION_ARRAYS = { R.array.tk_opt_mode, R.array.tk_opt_range,
			R.array.tk_opt_hard };
	/**
	 * Index-aligned with OPTION_ARRAYS and rowIds: entry i gives the title of row i.
	 */
	static final int[] OPTION_TITLES = { R.string.tk_opt_mode_title,
			R.string.tk_opt_range_title, R.string.tk_opt_hard_title };
	private static final int[] rowIds = { R.id.tv_option1, R.id.tv_option2, R.id.tv_option3 };

	/** The chosen index of each option row. */
	static int[] options = new int[3];
	/** The row SelectorFragment picks for. */
	static int optionType;

	private PointNodeListview nodeList;
	private CreatePointPaperRequest createRequest;

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_pickpoint;
	}

	@Override
	public void initData() {
		createCloseButton();
		setTitle(R.string.tk_znxt_title);
		createTextButton(R.string.tk_znxt_chuti).setOnClickListener(this);
		for (int id : rowIds) {
			titleView.findViewById(id).setOnClickListener(this);
		}
		nodeList = (PointNodeListview) titleView.findViewById(R.id.lv_nodes);
		showProgressDialog();
		// The progress dialog stays up until the tree reports back.
		nodeList.loadPoints(this);
	}

	/** Shows the chosen value of each row. */
	private void showOptions() {
		// Example: options[1] = 2 shows the range title, a full-width colon and the third entry of
		// tk_opt_range.
		for (int i = 0; i < rowIds.length; i++) {
			((TextView) titleView.findViewById(rowIds[i])).setText(getString(OPTION_TITLES[i])
					+ "：" + getResources().getStringArray(OPTION_ARRAYS[i])[options[i]]);
		}
	}

	@Override
	protected void onPageResumed() {
		super.onPageResumed();
		// Redrawn on every resume, so a value picked on the selector shows on return.
		showOptions();
	}

	/**
	 * 256 the tree loaded, 257 it failed; 258 and 259 check or uncheck the session node's subtree.
	 */
	@Override
	public void onStateChanged(short state) {
		switch (state) {
		case 256:
			dismissProgressDialog();
			break;
		case 257:
			showTip(R.string.gen_network_error);
			break;
		case 258:
			nodeList.setChildrenChecked(true);
			break;
		case 259:
			nodeList.setChildrenChecked(false);
			break;
		default:
			break;
		}
	}

	private void createPaper() {
		String ids = nodeList.getChoosePointIds();
		// An empty id string means no point is checked, so nothing is sent.
		if (ids.length() == 0) {
			showTip(R.string.fm_tk_toast_choose_point);
			return;
		}
		showProgressDialog();
		// The count is sent as the shown text of the range entry, while the kind and the
		// difficulty are sent as their indexes.
		String num = getResources().getStringArray(R.array.tk_opt_range)[options[1]];
		// hasPid is true only when a session data model exists and its level is above 0.
		boolean hasPid = ExamSession.dataModel != null && ExamSession.dataModel.level > 0;
		createRequest = new CreatePointPaperRequest(this, (short) 1, ids, num, hasPid,
				String.valueOf(options[0]), String.valueOf(options[2]));
		createRequest.start();
	}

	@Override
	public void onResult(short code) {
		// This page sends only request code 1; any other code is ignored.
		if (JsonTask.getCode(code) != 1) {
			return;
		}
		dismissProgressDialog();
		short status = JsonTask.getCategory(code);
		if (status == 0) {
			// The paper is etype 1, which SubmitPaperRequest grades on the device.
			ExamSession.getInstance().questionIndex = 1;
			// The new paper replaces the session's questions, starting at index 1, before status
			// 103 hands control off.
			ExamSession.getInstance().questionList = createRequest.paperItems;
			ExamSession.getInstance().requestCode = 132;
			ExamSession.statusCode = 103;
			dispatchResult((short) 5);
		} else if (status == 8192) {
			showTip(R.string.gen_logout);
			// A logout shows the tip, then sends result 100.
			dispatchResult((short) 100);
		} else if (status == 4096) {
			showTip(createRequest.message);
		} else {
			showTip(R.string.gen_network_error);
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		for (int i = 0; i < rowIds.length; i++) {
			if (id == rowIds[i]) {
				// A row tap records which row the selector is for and sets status 5 before handing
				// control off.
				optionType = i;
				ExamSession.statusCode = 5;
				dispatchResult((short) 5);
				return;
			}
		}
		// Any click that is not an option row, which here is the title text button, builds the
		// paper.
		createPaper();
	}

	@Override
	public void release() {
		CommonUtils.cancel(createRequest);
	}
}
