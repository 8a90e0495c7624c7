/*
 * Lazily creates one shared store configured with "CPA_DB" and 1, registers DownloadTypeConverter
 * for the com.c.a.d.e state type and passes DownloadTask to the handle. Each public method then
 * wraps one call on that handle and catches the library's com.c.a.c.b exception. getAll returns an
 * empty list, never null, when the query fails or gives nothing.
 */
package com.belrefen.download.task;

import android.content.Context;

import com.c.a.b_2;
import com.c.a.c_2;
import com.belrefen.download.model.DownloadTask;

import java.util.ArrayList;
import java.util.List;

public class DownloadStore implements c_2 {
	
	private static DownloadStore instance;
	private com.c.a.a_2      cache;
	
	/**
	 * The first caller's context builds the store, and contexts passed later are ignored.
	 */
	public static DownloadStore getInstance(Context context) {
		if(instance == null) {
			synchronized(DownloadStore.class) {
				if(instance == null)
					instance = new DownloadStore(context);
			}
		}
		return instance;
	}
	
	private DownloadStore(Context context) {
		b_2 configuration = new b_2(context);
		configuration.a("CPA_DB");
		configuration.a(1);
		configuration.a(this);
		com.c.a.b.b.f.a(com.c.a.d.e.class, new DownloadTypeConverter(this));
		cache = com.c.a.a_2.a(configuration);
		try {
			this.cache.a(DownloadTask.class);
		} catch(com.c.a.c.b e) {
		}
	}
	
	public List getAll() {
		List tasks = null;
		try {
			tasks = this.cache
					.b(com.c.a.b.c.g.a(DownloadTask.class));
		} catch(com.c.a.c.b e) {
		}
		return null == tasks ? new ArrayList() : tasks;
	}
	
	/**
	 * Receives the two version numbers; the empty body leaves the tables and rows unchanged for
	 * any pair of versions.
	 */
	@Override
	public void a(com.c.a.a_2 db, int oldV, int newV) {
		// just do nothing

	}
	
	public void save(Object entity) {
		try {
			cache.b(entity);
		} catch(com.c.a.c.b e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Unlike save and delete, this method reports failure through its return value instead of
	 * printing it.
	 */
	public boolean updateTask(DownloadTask task) {
		try {
			cache.c(task);
			return true;
		} catch(com.c.a.c.b e) {
			return false;
		}
	}
	
	public void delete(Object entity) {
		try {
			cache.a(entity);
		} catch(com.c.a.c.b e) {
			e.printStackTrace();
		}
	}
}
