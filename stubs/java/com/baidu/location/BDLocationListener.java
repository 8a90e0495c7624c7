// Stand-in for the Baidu location SDK's listener (not available from any registry).
package com.baidu.location;

public interface BDLocationListener {

	void onReceiveLocation(BDLocation location);
}
