/*
 * Hook that HttpHelper calls between multipart form fields and the closing boundary.
 */
package com.belrefen.util.http;

public interface ExtraWriter {

	void writeExtra();
}
