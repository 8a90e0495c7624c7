// Stand-in for an HTTP/download helper library that no registry serves: a failed HTTP request.
package com.c.a.c;

public class c extends Exception {

	public c(String message) {
		super(message);
	}
}
