/*
 * Receives loader progress as finished and total item counts on the main thread.
 */
package com.belrefen.tiku.exercise;

public interface OnLoadProgressListener{
	void onProgress(int done, int total);
}
