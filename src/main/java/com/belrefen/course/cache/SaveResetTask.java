package com.belrefen.course.cache;

/**
 * Runnable started by markAllPending that saves the store's progress to file.
 */
class SaveResetTask implements Runnable {
	
	final CourseSyncStore store;

	SaveResetTask(CourseSyncStore store) {
		this.store = store;
	}

	public void run() {
		store.saveToFile();
	}
}
