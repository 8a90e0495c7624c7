/*
 * Turns a choice from the filtered auto-complete dropdown into its index in cityNames by matching
 * the text, since dropdown positions don't match the array, then hands that index to selectCity.
 */
package com.belrefen.account.ui;

import android.view.View;
import android.widget.AdapterView;

class CityItemClickListener implements AdapterView.OnItemClickListener {

	final CityPickerFragment fragment;

	CityItemClickListener(CityPickerFragment citypickerfragment) {
		super();
		fragment = citypickerfragment;
	}

	@Override
	public void onItemClick(AdapterView adapterview, View view, int i, long l) {
		String s = adapterview.getItemAtPosition(i).toString();
		int j = 0;
		// 查找所选城市在数组中的位置，找不到时取第一个
		while (true) {
			if (j >= fragment.cityNames.length) {
				j = 0;
				break;
			}
			if (s.equals(fragment.cityNames[j])) {
				break;
			}
			j++;
		}
		fragment.selectCity(j);
	}
}
