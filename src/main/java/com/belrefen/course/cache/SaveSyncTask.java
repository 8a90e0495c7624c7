package com.belrefen.course.cache;

/**
 * Runnable started by applyServerStatus that saves the store's progress to file.
 */
class SaveSyncTask implements Runnable {
	
	final CourseSyncStore store;

	SaveSyncTask(CourseSyncStore store) {
		this.store = store;
	}

	public void run() {
		store.saveToFile();
	}
}
