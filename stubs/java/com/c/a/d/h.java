// Stand-in for an HTTP/download helper library that no registry serves: the answer handed to a finished request's callback.
package com.c.a.d;

public class h {
}
