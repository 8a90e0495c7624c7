// Stand-in for an HTTP/download helper library that no registry serves: the name, version and upgrade listener of a database.
package com.c.a;

import android.content.Context;

public class b_2 {

	final Context context;
	String name;
	int version;
	c_2 listener;

	public b_2(Context context) {
		this.context = context;
	}

	public void a(String name) {
		this.name = name;
	}

	public void a(int version) {
		this.version = version;
	}

	public void a(c_2 listener) {
		this.listener = listener;
	}
}
