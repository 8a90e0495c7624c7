/*
 * Toggles the city picker's hint as the input changes. afterTextChanged shows the hint when the
 * text is empty and hides it otherwise; the other two callbacks do nothing.
 */
package com.belrefen.account.ui;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

/**
 * Shows the fragment's hint while the city input is empty and hides it once text is typed. The
 * suggestions themselves are filtered by the input's adapter.
 */
class CityTextWatcher implements TextWatcher {

	final CityPickerFragment fragment;

	CityTextWatcher(CityPickerFragment citypickerfragment) {
		super();
		fragment = citypickerfragment;
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The view is set to GONE rather than INVISIBLE, so the hidden hint gives up its space in
		// the layout.
		fragment.hintView.setVisibility(s.length() == 0 ? View.VISIBLE : View.GONE);
	}
}
