/*
 * Shows four level options and records the chosen one as the user's work status "1" to "4", then
 * closes the hosting activity. On open, restoreSelection highlights the button matching the stored
 * status, which may be either the digit or the level's name from R.array.levels. Picking a level
 * different from the stored one also sets the user's login type to 18.
 */
package com.belrefen.account.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.belrefen.account.data.UserInfo;
import com.ixberix.weikecpa.R;

public class SelectionFragment extends Fragment implements View.OnClickListener {

	private View initViews;
	private Button btnClose;
	private Button btnOption1;
	private Button btnOption2;
	private Button btnOption3;
	private Button btnOption4;
	/**
	 * Replaced in initViews by the resource array; restoreSelection reads entries 0 to 2, so the
	 * array needs at least three.
	 */
	private String[] levelNames = new String[4];

	// 加载布局并初始化控件
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		initViews=inflater.inflate(R.layout.live_gesture_select,container, false);
		initViews();
		return initViews;
	}

	private void initViews() {
		btnClose=(Button)initViews.findViewById(R.id.btn_close);
		btnClose.setOnClickListener(this);
		btnOption1=(Button)initViews.findViewById(R.id.btn_option1);
		btnOption1.setOnClickListener(this);
		btnOption2=(Button)initViews.findViewById(R.id.btn_option2);
		btnOption2.setOnClickListener(this);
		btnOption3=(Button)initViews.findViewById(R.id.btn_option3);
		btnOption3.setOnClickListener(this);
		btnOption4=(Button)initViews.findViewById(R.id.btn_option4);
		btnOption4.setOnClickListener(this);
		
		
		// Must be loaded before restoreSelection, which compares the stored status against these
		// names.
		levelNames = getResources().getStringArray(R.array.levels);
		restoreSelection();
		
		
	}

	@Override
	public void onClick(View v) {
		// Becomes true only when the clicked level differs from the stored status; re-picking the
		// same level leaves the login type unchanged.
		boolean hasChanged = false;
		String prevLevel = UserInfo.getInstance().getWorkStatus();
		if (v.getId() == R.id.btn_close) {
			getActivity().finish();
		} else {
			if (v.getId() == R.id.btn_option1) {
				if (!"1".equals(prevLevel))
					hasChanged = true;
				UserInfo.getInstance().setWorkStatus(
						"1");
			} else if (v.getId() == R.id.btn_option2) {
				if (!"2".equals(prevLevel))
					hasChanged = true;
				UserInfo.getInstance().setWorkStatus(
						"2");
			} else if (v.getId() == R.id.btn_option3) {
				if (!"3".equals(prevLevel))
					hasChanged = true;
				UserInfo.getInstance().setWorkStatus(
						"3");
			} else if (v.getId() == R.id.btn_option4) {
				if (!"4".equals(prevLevel))
					hasChanged = true;
				UserInfo.getInstance().setWorkStatus(
						"4");
			}
			
			if (hasChanged)
				UserInfo.getInstance().setLoginType((short)18);
			// Any option click closes the activity, whether or not the level changed.
			getActivity().finish();
		}

	}
	
	private void restoreSelection() {
		String workStatus = UserInfo.getInstance().getWorkStatus();
		// A null or empty status highlights nothing; any non-empty value not matching levels 1 to
		// 3, including "4" or an unknown name, highlights option 4.
		if (workStatus != null && !workStatus.isEmpty()) {
			if (workStatus.equals("1") || workStatus.equals(levelNames[0])) {
				btnOption1.setSelected(true);
				btnOption1.setTextColor(getResources().getColor(R.color.common_font_white));
			} else if (workStatus.equals("2")|| workStatus.equals(levelNames[1])) {
				btnOption2.setSelected(true);
				btnOption2.setTextColor(getResources().getColor(R.color.common_font_white));
			} else if (workStatus.equals("3") || workStatus.equals(levelNames[2])) {
				btnOption3.setSelected(true);
				btnOption3.setTextColor(getResources().getColor(R.color.common_font_white));
			}else {
				btnOption4.setSelected(true);
				btnOption4.setTextColor(getResources().getColor(R.color.common_font_white));
			}
		}
	}
}
