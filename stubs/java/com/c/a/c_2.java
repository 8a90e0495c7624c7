// Stand-in for an HTTP/download helper library that no registry serves: told when a database's version changes.
package com.c.a;

public interface c_2 {

	void a(a_2 db, int oldVersion, int newVersion);
}
