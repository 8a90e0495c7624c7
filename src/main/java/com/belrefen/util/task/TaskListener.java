/*
 * Callback for a task's status codes, keyed by task id.
 */
package com.belrefen.util.task;

public interface TaskListener {

	public void onStatus(short taskId, short status);

}
