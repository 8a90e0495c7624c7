/*
 * Bridges the image loader's progress callback to a TaskCallback, reporting each progress call as
 * a finish of task type 16.
 */
package com.belrefen.tiku.task;

import com.belrefen.tiku.exercise.OnLoadProgressListener;

class TaskListenerAdapter implements OnLoadProgressListener {

	private TaskCallback callback;
	
	public TaskListenerAdapter(TaskStarter parent, TaskCallback callback) {
		this.starter = parent;
		this.callback = callback;
	}
	
	final TaskStarter starter;
	
	@Override
	public void onProgress(int cur, int total) {
		if ( callback != null ) callback.onFinish((short) 16);
	}

}
