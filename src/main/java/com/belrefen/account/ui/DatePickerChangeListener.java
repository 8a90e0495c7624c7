/*
 * Keeps DatePickerFragment's year, month and day in step with the picker, and resets the picker to
 * today with a tip when a future date is picked.
 */
package com.belrefen.account.ui;

import android.widget.DatePicker;

import com.ixberix.weikecpa.R;

import java.util.Calendar;

class DatePickerChangeListener implements DatePicker.OnDateChangedListener {

	final DatePickerFragment fragment;

	DatePickerChangeListener(DatePickerFragment datepickerfragment) {
		super();
		fragment = datepickerfragment;
	}

	@Override
	public void onDateChanged(DatePicker datepicker, int i, int j, int k) {
		Calendar c = Calendar.getInstance();
		int y = c.get(Calendar.YEAR);
		int m = c.get(Calendar.MONTH);
		int d = c.get(Calendar.DATE);
		// 判断 若年月日大于今天 则重置为今天
		if (fragment.isFutureDate(datepicker)) {
			fragment.year = y;
			fragment.month = m;
			fragment.day = d;
			fragment.tipHelper
					.show(R.string.account_other_datepicker_tip);
			// Calling init again also registers this listener again; month is zero-based, as
			// Calendar gives it.
			datepicker.init(y, m, d, this);
		} else {
			fragment.year = i;
			fragment.month = j;
			fragment.day = k;
		}
	}

}
