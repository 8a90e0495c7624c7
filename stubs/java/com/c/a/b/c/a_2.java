// Stand-in for an HTTP/download helper library that no registry serves: SQLite column types.
package com.c.a.b.c;

public enum a_2 {
	INTEGER, TEXT
}
