/*
 * Column converter for the com.c.a.d.e state type, registered by DownloadStore. It writes a state
 * as its a() value in an INTEGER column, and reads it back from a cursor through e.a(int) or from
 * text through e.valueOf.
 */
package com.belrefen.download.task;

import android.database.Cursor;

/**
 * Stores a download state as its integer value.
 */
class DownloadTypeConverter implements com.c.a.b.b.e {

	final DownloadStore store;

	DownloadTypeConverter(DownloadStore store) {
		this.store = store;
	}

	@Override
	public com.c.a.b.c.a_2 a() { 
		return com.c.a.b.c.a_2.INTEGER;
	}
	
	@Override
	public Object a(Object obj) {
		return ((com.c.a.d.e) obj).a();
	}
	
	public com.c.a.d.e fromCursor(Cursor cursor, int index) {
		int result = cursor.getInt(index);
		return com.c.a.d.e.a(result);
	}
	
	public com.c.a.d.e fromString(String value) {
		// A null string gives a null state instead of an exception.
		return null == value ? null : com.c.a.d.e.valueOf(value);
	}

	@Override
	public Object b(String value) {
		return fromString(value);
	}

	@Override
	public Object b(Cursor cursor, int index) {
		return fromCursor(cursor, index);
	}
}
