/*
 * Holds one city row's name and check views, stored in the row's tag so CityAdapter can reuse
 * them.
 */
package com.belrefen.account.ui;

import android.widget.ImageView;
import android.widget.TextView;

class CityViewHolder {

	final CityAdapter adapter;
	TextView nameView;
	ImageView checkView;

	CityViewHolder(CityAdapter cityadapter) {
		super();
		adapter = cityadapter;
	}

}
