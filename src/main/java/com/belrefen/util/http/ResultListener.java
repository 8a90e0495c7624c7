/*
 * Receives one short result code when a request task finishes.
 */
package com.belrefen.util.http;

public interface ResultListener {

	/** 结果回调 */
	void onResult(short code);
}
