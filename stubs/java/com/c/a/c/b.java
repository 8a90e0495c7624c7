// Stand-in for an HTTP/download helper library that no registry serves: a failed database call.
package com.c.a.c;

public class b extends Exception {

	public b(Throwable cause) {
		super(cause);
	}
}
