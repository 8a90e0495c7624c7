// Stand-in for the Umeng update SDK's result listener (not available from any registry).
package com.umeng.update;

public interface UmengUpdateListener {

	/** Status 0 = update available, 1 = no update. */
	void onUpdateReturned(int status, UpdateResponse response);
}
