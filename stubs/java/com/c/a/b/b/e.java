// Stand-in for an HTTP/download helper library that no registry serves: converts a field type to and from a column (ColumnConverter-like).
package com.c.a.b.b;

import android.database.Cursor;

public interface e {

	/** The column type. */
	com.c.a.b.c.a_2 a();

	/** Field value to column value. */
	Object a(Object fieldValue);

	/** Field value from its text form. */
	Object b(String value);

	/** Field value from a cursor column. */
	Object b(Cursor cursor, int index);
}
