/*
 * Edits the stored birthday. The picker starts at the saved date parsed from UserInfo, or at 1
 * January 1990 if none is saved, and DatePickerChangeListener keeps year, month and day current.
 * Confirm writes them back as yyyy-MM-dd and marks the change.
 */
package com.belrefen.account.ui;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.DatePicker;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.util.ToastHelper;
import com.ixberix.weikecpa.R;

import java.util.Calendar;

public class DatePickerFragment extends Fragment implements
		View.OnClickListener {
	int year, day, month;
	/** 错误提示辅助器 */
	ToastHelper tipHelper;

	private View rootView;
	private DatePicker datePicker;
	private Button confirmButton;
	private String savedDate;

	private void initDatePicker() {
		this.tipHelper = new ToastHelper(getActivity());
		confirmButton = (Button) rootView.findViewById(R.id.date_confirm);
		confirmButton.setOnClickListener(this);

		savedDate = UserInfo.getInstance().getBirthday();
		if (savedDate != null && !savedDate.isEmpty()) {
			// Expects yyyy-MM-dd, e.g. 1988-07-05 gives year 1988, month 6 (zero-based) and day 5.
			year = Integer.parseInt(savedDate.substring(0, 4));
			month = Integer.parseInt(savedDate.substring(5, 7)) - 1;
			day = Integer.parseInt(savedDate.substring(8, 10));
		} else {
			year = 1990;
			month = 0;
			day = 1;
		}
		datePicker = (DatePicker) rootView.findViewById(R.id.date_picker);
		datePicker.init(year, month, day, new DatePickerChangeListener(this));
	}

	boolean isFutureDate(DatePicker picker) {
		Calendar c1 = Calendar.getInstance();
		Calendar c2 = Calendar.getInstance();
		// Compares midnight of the picked day with the present moment, so picking today doesn't
		// count as future.
		c2.set(picker.getYear(), picker.getMonth(), picker
				.getDayOfMonth(), 0, 0, 0);
		return c2.after(c1);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = inflater
				.inflate(R.layout.date_picker, container, false);
		initDatePicker();
		return rootView;
	}

	@Override
	public void onClick(View view) {
		if (view.getId() == R.id.date_confirm) {
			// 月、日不足两位时补零
			if ((month + 1) < 10 && day < 10) {
				UserInfo.getInstance().setBirthday(
						year + "-" + "0" + (month + 1)
								+ "-" + "0" + day);
			} else if ((month + 1) < 10 && day > 9) {
				UserInfo.getInstance().setBirthday(
						year + "-" + "0" + (month + 1)
								+ "-" + day);
			} else if ((month + 1) > 9 && day < 10) {
				UserInfo.getInstance().setBirthday(
						year + "-" + (month + 1) + "-"
								+ "0" + day);
			} else {
				UserInfo.getInstance().setBirthday(
						year + "-" + (month + 1) + "-"
								+ day);
			}
			// 若保存的日期与原始的日期不同 标记修改
			if (!UserInfo.getInstance().getBirthday().equals(
					savedDate)) {
				UserInfo.getInstance().setLoginType((short) 19);
			}
			getActivity().finish();
		}
	}

}
