package com.belrefen.util.task;

/**
 * Each start2 runs doWork on a new thread. The running flag stops a second start until the current
 * run ends.
 */
public abstract class BackgroundTask implements Runnable {

	private boolean running;

	protected TaskListener listener;

	protected short taskId = 0;

	public BackgroundTask(TaskListener listener, short taskId) {
		this.listener = listener;
		this.taskId = taskId;
	}


	/**
	 * notify status
	 * 
	 * @param status
	 */
	protected final void notifyStatus(short status) {
		if (this.listener != null) {
			this.listener.onStatus(taskId, status);
		}
	}


	/**
	 * whether the task should run
	 * 
	 * @return
	 */
	protected boolean shouldRun() {
		return true;
	}


	/**
	 * start a task
	 */
	public final void start2() {
		if (!running) {
			if(shouldRun()) {
				running = true;
				new Thread(this).start();
			}
		}
	}


	/**
	 * the work done on the background thread
	 */
	protected abstract void doWork();


	/**
	 * do sth when the task is finished
	 */
	protected void onFinish() {

	}

	@Override
	public final void run() {
		try {
			doWork();
		} catch (Exception e) {
			// status 0 signals a failed task
			notifyStatus((short) 0);
		}
		// Runs after both success and failure.
		onFinish();
		// Cleared last, so a start2 call made inside onFinish is ignored.
		running = false;
	}

}
