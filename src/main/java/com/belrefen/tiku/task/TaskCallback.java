package com.belrefen.tiku.task;

/**
 * Interface when executing task.
 */
public interface TaskCallback {
	/**
	 * Called when task started.
	 */
	void onStart(short taskType);

	/**
	 * Called when task succeed.
	 */
	void onFinish(short taskType);

	/**
	 * Called when task failed.
	 */
	void onError(short taskType, int errorCode, String errorMessage);
}
