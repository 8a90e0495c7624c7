/*
 * Shows the user's ability assessment. Each time the page resumes it shows a progress dialog and
 * starts an AbilityAssessRequest with request id 256. onResult takes the reply, stores the
 * assessment and lets showAbility fill the score ring, trend chart and suggestion texts. initData
 * must run first, because it binds every view that showAbility writes to. The title-bar dropdown
 * shows the user's level name and is refreshed on each resume, and the buttons report to the host
 * through dispatched result codes.
 */
package com.belrefen.tiku.chapter;

import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.BaseTitleFragment;
import com.belrefen.common.base.JsonTask;
import com.belrefen.common.base.TitleBarHelper;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.tiku.R;
import com.belrefen.tiku.exercise.AbilityAssessRequest;
import com.belrefen.tiku.model.AbilityAssessment;
import com.belrefen.tiku.model.AbilityItem;
import com.belrefen.tiku.widget.ChartView;
import com.belrefen.tiku.widget.ProgressView;
import com.belrefen.util.http.ResultListener;

import java.util.List;

/**
 * 能力测评界面
 * 
 */
public class AbilityFragment extends BaseTitleFragment implements ResultListener {

	/**
	 * Request in flight; it is replaced on each resume and set to null once its reply is handled,
	 * so a later reply for it is dropped.
	 */
	private AbilityAssessRequest abilityTask;
	
	private AbilityAssessment abilityData;
	
	private TextView headerButton;
	
	private ProgressView progressView;
	
	private ChartView chartView;
	
	private TextView doneCountText;
	
	private TextView examInfoText;
	
	private TextView assessSuggestText;
	
	private TextView studySuggestText;
	
	private Button studyButton;
	
	/**
	 * 发起能力评测请求
	 */
	private void startAbilityTask() {
		// The id 256 comes back as the code part of the result, and onResult switches on it to
		// route the reply here.
		abilityTask = new AbilityAssessRequest(this, (short) 256);
		abilityTask.start();
	}

	/**
	 * 显示能力评测结果
	 */
	private void showAbility() {
		
		assessSuggestText.setText(abilityData.getAssessSuggest());
		studySuggestText.setText(abilityData.getStudySuggest());

		// Appending to an empty string turns the int count into text, because setText with a bare
		// int is read as a resource id.
		doneCountText.setText(abilityData.getDoneCount() + "");

		// set progress
		if ( abilityData.getScore() < 0 ) {
			progressView.setText("?");
		} else {
			progressView.setProgress(abilityData.getScore());
		}

		List<AbilityItem> abilityList = abilityData.getTrendItems();
		
		int examCount = 0;
		// With no trend items the chart is left untouched and the source text reports 0 exams.
		if ( abilityList != null && abilityList.size() > 0 ) {
			
			examCount = abilityList.size();
			
			// Values keep list order, e.g. items valued 60, 72 and 80 give the chart {60, 72, 80}.
			float values[] = new float[abilityList.size()];
			
			for ( int i = 0; i < values.length; i++) {
				values[i] = abilityList.get(i).getValue();
			}
	
			chartView.setValues(values);
		}

		// show exam info string
		examInfoText.setText(getString(R.string.tk_ablity_source, examCount));
	}

	@Override
	public void initData() {

		createCloseButton();
		setTitle(getString(R.string.tk_ablity_title));

		// update header button
		headerButton = TitleBarHelper.addDropdownButton(activity, titleLayout, UserInfo.getInstance().getLevelName());
		headerButton.setOnClickListener(this);

		progressView = (ProgressView) titleView.findViewById(R.id.tk_progress_view);
		chartView = (ChartView) titleView.findViewById(R.id.tk_chart_view);
		doneCountText = (TextView) titleView.findViewById(R.id.tk_done_count_text);
		examInfoText = (TextView) titleView.findViewById(R.id.tk_exam_info_text);
		assessSuggestText = (TextView) titleView.findViewById(R.id.tk_assess_suggest_text);
		studySuggestText = (TextView) titleView.findViewById(R.id.tk_study_suggest_text);
		studyButton = (Button) titleView.findViewById(R.id.tk_study_btn);
		studyButton.setOnClickListener(this);
	}

	@Override
	public void onResult(short result) {
		
		// The result carries two parts: getCode gives the request id and getCategory gives the
		// status of the reply.
		short status = JsonTask.getCategory(result);
		
		switch ( JsonTask.getCode(result) ) {
		case 256:
			dismissProgressDialog();
			// The null check drops a reply whose request has already been handled and cleared.
			if ( abilityTask != null ) {
				// Status 0 is success; 4096 shows the request's own message; 8192 shows the logout
				// tip and dispatches 100 to the host; any other value shows a generic network
				// error.
				switch ( status ) {
				case 0:
					abilityData = abilityTask.assessment;
					if ( abilityData != null ) showAbility();
					break;
				case 4096:
					showTip(abilityTask.message);
					break;
				case 8192:
					showTip(R.string.gen_logout);
					dispatchResult((short) 100);
					break;
				default:
					showTip(R.string.gen_network_error);
					break;
				}
				abilityTask = null;
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.tk_fm_ability;
	}
	
	@Override
	protected void onPageResumed() {
		super.onPageResumed();
		
		// Runs on every resume, so coming back to the page reloads both the assessment and the
		// level name.
		showProgressDialog();
		startAbilityTask();
		
		if ( headerButton != null ) headerButton.setText(UserInfo.getInstance().getLevelName());
		
	}
	
	@Override
	public void release() {
		// abilityTask may already be null here when the reply has been handled.
		CommonUtils.cancel(abilityTask);
	}

	@Override
	public void onClick(View v) {
		
		int id = v.getId();
		// Top-left closes the page; the study button dispatches 132 and then closes; the top-right
		// id dispatches 105 and keeps the page open.
		if ( id == R.id.gen_btn_topleft ) {
			finishActivity();
		} else if ( id == R.id.tk_study_btn ) {
			dispatchResult((short) 132);
			finishActivity();
		} else if ( id == R.id.gen_btn_topright ) {
			dispatchResult((short) 105);
		}
		
	}
	
}
