// Stand-in for an HTTP/download helper library that no registry serves: the HTTP method of a request.
package com.c.a.d.b;

public enum d {
	GET, POST
}
