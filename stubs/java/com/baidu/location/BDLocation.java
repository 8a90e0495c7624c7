// Stand-in for the Baidu location SDK's location fix (not available from any registry).
package com.baidu.location;

public class BDLocation {

	private final String province;

	BDLocation(String province) {
		this.province = province;
	}

	public String getProvince() {
		return province;
	}
}
