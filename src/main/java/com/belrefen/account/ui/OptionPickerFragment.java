/*
 * Lets the user choose one of four options, stored in UserInfo as the education value "1" to "4".
 * On creation it loads the option labels from a string array and highlights the button that
 * matches the stored value. A tap stores that button's number, sets login type 17 only if it
 * differs from the old value, and closes the activity. The close button finishes without storing
 * anything.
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

public class OptionPickerFragment extends Fragment implements
		View.OnClickListener {

	private View rootView;
	private Button backButton;
	private Button option1Button;
	private Button option2Button;
	private Button option3Button;
	private Button option4Button;
	private String[] optionValues = new String[4];

	private void initViews() {
		backButton = (Button) rootView
				.findViewById(R.id.option_picker_close);
		backButton.setOnClickListener(this);
		option1Button = (Button) rootView
				.findViewById(R.id.tv_option_1);
		option1Button.setOnClickListener(this);
		option2Button = (Button) rootView
				.findViewById(R.id.tv_option_2);
		option2Button.setOnClickListener(this);
		option3Button = (Button) rootView
				.findViewById(R.id.tv_option_3);
		option3Button.setOnClickListener(this);
		option4Button = (Button) rootView
				.findViewById(R.id.tv_option_4);
		option4Button.setOnClickListener(this);
		// Must be loaded before refreshSelection, which compares the stored value with entries 0
		// to 2.
		optionValues = getResources().getStringArray(
				R.array.array_new_memeber_level);
		refreshSelection();
	}

	private void refreshSelection() {
		String selection = UserInfo.getInstance().getEducation();
		// 根据accountinfo中改变选项
		if (selection == null || selection.isEmpty()) {
			return;
		}
		// Accepts either the numeric code that this screen stores or the label at the matching
		// index.
		if (selection.equals("1") || selection.equals(optionValues[0])) {
			option1Button.setSelected(true);
			option1Button.setTextColor(getResources().getColor(
					R.color.white));
		}
		else if (selection.equals("2") || selection.equals(optionValues[1])) {
			option2Button.setSelected(true);
			option2Button.setTextColor(getResources().getColor(
					R.color.white));
		}
		else if (selection.equals("3") || selection.equals(optionValues[2])) {
			option3Button.setSelected(true);
			option3Button.setTextColor(getResources().getColor(
					R.color.white));
		}
		else {
			option4Button.setSelected(true);
			option4Button.setTextColor(getResources().getColor(
					R.color.white));
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater.inflate(R.layout.option_picker, container,
				false);
		initViews();
		return rootView;
	}

	@Override
	public void onClick(View view) {
		// Read before anything is stored, so the change check compares against the previous value.
		String oldSelection = UserInfo.getInstance().getEducation();
		boolean changed = false;
		if (view.getId() == R.id.option_picker_close) {
			getActivity().finish();
			return;
		} else if (view.getId() == R.id.tv_option_1) {
			// 选项1
			if ("1".equals(oldSelection)) {
				changed = false;
			} else {
				changed = true;
			}
			UserInfo.getInstance().setEducation("1");
		} else if (view.getId() == R.id.tv_option_2) {
			// 选项2
			if ("2".equals(oldSelection)) {
				changed = false;
			} else {
				changed = true;
			}
			UserInfo.getInstance().setEducation("2");
		} else if (view.getId() == R.id.tv_option_3) {
			// 选项3
			if ("3".equals(oldSelection)) {
				changed = false;
			} else {
				changed = true;
			}
			UserInfo.getInstance().setEducation("3");
		} else if (view.getId() == R.id.tv_option_4) {
			// 选项4
			if ("4".equals(oldSelection)) {
				changed = false;
			} else {
				changed = true;
			}
			UserInfo.getInstance().setEducation("4");
		}
		// A click from any other view leaves changed false and just closes.
		if (changed)
			UserInfo.getInstance().setLoginType((short) 17);
		getActivity().finish();
	}
}
