/*
 * Form for reporting an error in the question held in ExamSession.question. The user picks one of
 * six error types and types a description, and submit sends an ErrorCorrectRequest with request id
 * 1. onResult closes the page after a reply with no error message and otherwise shows that
 * message. If no question is set, initData closes the page.
 */
package com.belrefen.tiku.chapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.exercise.ErrorCorrectRequest;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.http.ResultListener;

/**
 * 提交错题界面
 * 
 */
public class SubmitErrorFragment extends BaseTitleFragment implements RadioGroup.OnCheckedChangeListener, ResultListener {

	private ErrorCorrectRequest submitTask;
	
	private EditText descInput;

	private Button submitButton;

	private RadioGroup typeGroup;

	/**
	 * Order matters: a button's position here plus one is the type number that is sent.
	 */
	private int[] typeIds = new int[] { R.id.tk_err_btn1, R.id.tk_err_btn2, R.id.tk_err_btn3, R.id.tk_err_btn4,
			R.id.tk_err_btn5, R.id.tk_err_btn6 };

	private Question currentQuestion;

	/**
	 * 0 means no type has been chosen yet, which blocks submit.
	 */
	private int selectedType;


	@Override
	public void initData() {
		// 初始化控件
		setTitle(getString(R.string.tk_submit_err));
		createTextButton(getString(R.string.gen_cancel)).setOnClickListener(this);

		typeGroup = (RadioGroup) titleView.findViewById(R.id.tk_err_group);
		typeGroup.setOnCheckedChangeListener(this);

		descInput = (EditText) titleView.findViewById(R.id.tk_err_edittext);

		submitButton = (Button) titleView.findViewById(R.id.tk_err_btn);
		submitButton.setOnClickListener(this);

		selectedType = 0;

		currentQuestion = ExamSession.getInstance().question;
		if ( currentQuestion == null ) {
			finishActivity();
		}
		
	}


	@Override
	public void onResult(short result) {
		// Result 1 is the id given to the request; any other value dismisses the dialog and shows
		// the request's errorMessage.
		switch ( result ) {
		case 1:
			dismissProgressDialog();
			// A refused report carries the server's text.
			if ( submitTask.errorMessage != null ) {
				showTip(submitTask.errorMessage);
				break;
			}
			showTip(getString(R.string.tk_se_success));
			finishActivity();
			break;
		default:
			dismissProgressDialog();
			showTip(submitTask.errorMessage);
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_submit_error;
	}

	@Override
	public void onCheckedChanged(RadioGroup group, int checkedId) {
		// Linear search for the checked button, e.g. tk_err_btn3 sits at index 2 and gives type 3.
		int i = 0;
		for (; i < typeIds.length; i++) {
			if (checkedId == typeIds[i]) {
				break;
			}
		}
		if (i >= 0) {
			selectedType = i + 1;
		}

	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		if ( id == R.id.gen_btn_topright ) {
			
			// Hides the keyboard before closing so it does not stay open over the previous screen.
			CommonUtils.hideKeyboard(activity);
			finishActivity();
		} else if ( id == R.id.tk_err_btn ) {
			
			if (selectedType == 0) {

				showTip(getString(R.string.tk_err_sel_type));

			} else {

				// Trimmed, so a description of only spaces counts as empty.
				String desc = descInput.getText().toString().trim();

				if (TextUtils.isEmpty(desc)) {

					showTip(getString(R.string.tk_err_input_desc));

				} else {

					// start new task
					showProgressDialog();
					// A new request is made for each submit and kept in submitTask, so onResult
					// can read its message and release can cancel it.
					submitTask = new ErrorCorrectRequest(currentQuestion.getItemId(), currentQuestion.getItemId(), selectedType,
							desc, this, (short) 1);
					submitTask.execute();
					
				}
			}
		}
	}

	@Override
	public void release() {
		CommonUtils.cancel(submitTask);
	}
}
