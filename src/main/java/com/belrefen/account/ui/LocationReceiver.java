/*
 * Passes each Baidu location fix's province name to CityPickerFragment.showProvince, which shows
 * it and stops the updates once the name is usable.
 */
package com.belrefen.account.ui;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

public class LocationReceiver implements BDLocationListener {

	final CityPickerFragment fragment;

	public LocationReceiver(CityPickerFragment citypickerfragment) {
		super();
		fragment = citypickerfragment;
	}

	@Override
	public void onReceiveLocation(BDLocation bdlocation) {
		fragment.showProvince(bdlocation.getProvince());
	}
}
