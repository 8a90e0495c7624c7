package com.belrefen.course.cache;

/**
 * Runnable started by recordProgress that saves the store's progress to file.
 */
class SaveRecordTask implements Runnable {

	final CourseSyncStore store;

	SaveRecordTask(CourseSyncStore store) {
		this.store = store;
	}

	public void run() {
		store.saveToFile();
	}
}
