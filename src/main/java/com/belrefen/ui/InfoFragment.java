/*
 * Shows exam time values fetched by a CpaExamTimeRequest. initData sets the title and close
 * button, shows a wait dialog, starts the request with id 9 and then looks up the four text views.
 * When the request finishes it calls onResult with that id. onResult closes the dialog and either
 * fills the views from the request's fields or shows the request's error message.
 */
package com.belrefen.ui;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.cpa.examtime.CpaExamTimeRequest;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.ixberix.weikecpa.CustDialogActivity;
import com.ixberix.weikecpa.R;

public class InfoFragment extends BaseTitleFragment implements ResultListener {
	private TextView fourthView;
	private TextView firstView;
	private TextView secondView;
	private TextView thirdView;

	private LinearLayout container2;
	private CpaExamTimeRequest task;

	/**
	 * The request is kept in the task field because onResult later reads its status, message and
	 * values.
	 */
	private void showLoading() {
		CustDialogActivity.showById(activity, R.string.cust_dialog_tip);
		// request id 9: exam time request
		task = new CpaExamTimeRequest(this, (short) 9, activity);
		task.start();
	}

	/**
	 * Writes the four strings to the four text views in parameter order; the views must already
	 * have been looked up in initData.
	 */
	private void fillViews(String firstString, String secondString,
			String thirdString, String fouthString) {
		firstView.setText(firstString);
		secondView.setText(secondString);
		thirdView.setText(thirdString);
		fourthView.setText(fouthString);
	}

	@Override
	public void initData() {
		super.initData();
		this.setTitle(R.string.gen_examtimetitle);
		this.createCloseButton();
		showLoading();
		fourthView = (TextView) titleView
				.findViewById(R.id.gen_exams_yearsurpluse);
		firstView = (TextView) titleView.findViewById(R.id.gen_exams_day);
		secondView = (TextView) titleView.findViewById(R.id.gen_exams_hour);
		thirdView = (TextView) titleView.findViewById(R.id.gen_exams_minute);

		container2 = (LinearLayout) titleView
				.findViewById(R.id.gen_exams_container2);
		container2.setOnClickListener(this);
	}

	@Override
	public void onResult(short task_id) {
		// Only id 9 is handled, matching the id passed when the request was created; any other id
		// is ignored.
		switch (task_id) {
		case 9:
			CustDialogActivity.dismissInstance();
			// Status 3 is the only success case. Any other status shows the request's message both
			// as a tip and through JsonStatusThread.showError.
			switch (task.status) {
			case 3: // success
				fillViews(task.getYear(), task.getMonth(), task.getDate(),
						task.getExamDay());
				break;
			default:
				showTip(task.message);
				JsonStatusThread.showError(activity, task.status,task.message);
				break;
			}
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.examstime;
	}

	@Override
	public void release() {

	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		}
	}
}
