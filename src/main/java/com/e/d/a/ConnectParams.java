/*
 * Builds the plain Maps used as RTMP command and event payloads. createEvent fills the code, level
 * and description keys, and createError and createStatus call it with the level fixed to "error"
 * or "status". createConnectParams packs the connect command fields. Each call returns a new raw
 * HashMap for the caller to use.
 */
package com.e.d.a;

import com.e.d.AmfEncoding;

import java.util.HashMap;
import java.util.Map;

/**
 * RTMP protocol structs
 *
 */
public final class ConnectParams {

	/** Creates error object with specified code and description */
	public static Map createError(String code, String description) {
		// For example, createError("X", "bad") gives {code=X, level=error, description=bad}.
		return createEvent(code, "error", description);
	}

	/** Creates event object with specified code, level and description */
	public static Map createEvent(String code, String level, String description) {
		// A capacity of 8 with the default load factor holds the three entries without resizing.
		Map event = new HashMap(8);

		event.put("code", code);
		event.put("level", level);
		event.put("description", description);

		return event;
	}

	/** Creates "connect" command parameters */
	public static Map createConnectParams(  String app,
	                                        boolean fpad,
	                                        String pageUrl,
	                                        String swfUrl,
	                                        String tcUrl,
	                                        String flashVer,
	                                        int videoCodecs,
	                                        int audioCodecs,
	                                        int videoFunction,
	                                        int capabilities,
	                                        AmfEncoding objectEncoding) {
		// A capacity of 16 with load factor 0.75 allows 12 entries before resizing, and eleven are
		// put here.
		Map params = new HashMap(16);
		params.put("app", app);
		// The primitive boolean and int arguments are autoboxed to Boolean and Integer values.
		params.put("fpad", fpad);
		params.put("pageUrl", pageUrl);
		params.put("swfUrl", swfUrl);
		params.put("tcUrl", tcUrl);
		params.put("flashVer", flashVer);
		params.put("videoCodecs", videoCodecs);
		params.put("audioCodecs", audioCodecs);
		params.put("videoFunction", videoFunction);
		params.put("capabilities", capabilities);
		// Stored as a number: AMF0 gives 0, and any other value, including AMF3 or null, gives 3.
		params.put("objectEncoding", objectEncoding == AmfEncoding.AMF0 ? 0 : 3);
		return params;
	}

	/** Creates status object with specified status code and description */
	public static Map createStatus(String code, String description) {
		return createEvent(code, "status", description);
	}

}
