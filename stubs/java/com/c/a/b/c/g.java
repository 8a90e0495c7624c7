// Stand-in for an HTTP/download helper library that no registry serves: a query for all rows of a stored class (Selector-like).
package com.c.a.b.c;

public class g {

	public final Class type;

	private g(Class type) {
		this.type = type;
	}

	/** Selects every row of the table of type. */
	public static g a(Class type) {
		return new g(type);
	}
}
