/*
 * Dialog on an exam report that offers to view the report, redo the paper or cancel. Redo starts a
 * RepeatExamRequest with id 242, built from the session score. On a successful reply the returned
 * paper items become the session's question list with request code 132. The host then receives 103
 * and the dialog closes.
 */
package com.belrefen.tiku.chapter;

import android.view.View;

import com.belrefen.common.base.BaseFragment;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.RepeatExamRequest;
import com.belrefen.util.http.ResultListener;

/**
 * 试卷报告做题对话界面
 *
 */
public class ReportRedoFragment extends BaseFragment implements ResultListener {

	private RepeatExamRequest redoTask;
	
	@Override
	public void initData() {
		super.initData();
		contentView.findViewById(R.id.tk_tv_look_report).setOnClickListener(this);
		contentView.findViewById(R.id.tk_tv_redo).setOnClickListener(this);
		contentView.findViewById(R.id.tk_tv_cancel).setOnClickListener(this);
	}
	
	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_report_redo;
	}
	
	@Override
	public void onResult(short result) {
		switch ( JsonTask.getCode(result) ) {
		case 242:
			dismissProgressDialog();
			// A failed reply only shows its message.
			if ( JsonTask.getCategory(result) != 0 ) {
				showTip(redoTask.message);
				break;
			}
			// The new list and code 132 are stored before dispatching 103, so the screen opened by
			// that result finds them in the session.
			ExamSession.getInstance().questionList = redoTask.paperItems;
			ExamSession.getInstance().requestCode = 132;
			dispatchResult((short) 103);
			finishActivity();
			break;
		default:
			break;
		}
	}
	
	@Override
	public void onClick(View v) {
		int id = v.getId();
		if ( id == R.id.tk_tv_look_report ) {
			dispatchResult((short) 7);
		} else if ( id == R.id.tk_tv_redo ) {
			showProgressDialog();
			// Each tap builds a new request and overwrites redoTask, so onResult reads the message
			// and items of the latest one.
			redoTask = new RepeatExamRequest(this, (short) 242, ExamSession.getInstance().score);
			redoTask.start();
		} else if ( id == R.id.tk_tv_cancel ) {
			finishActivity();
		}
	}
}
