/*
 * Receives a result through two overloads; an argument whose static type is Map picks the Map one.
 */
package com.e.d;

import java.util.Map;

public interface ResponseCallback {

	void onResult(Object result);
	void onResult(Map result);

}
