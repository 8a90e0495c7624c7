// Stand-in for the Umeng push SDK's message (not available from any registry): the fields read from the message JSON.
package com.umeng.message.a;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class a_2 {

	/** Title. */
	public String f;
	/** Ticker. */
	public String g;
	/** Text. */
	public String h;
	/** Custom value (the app's open type). */
	public String n;
	/** Extras, string values. */
	public Map<String, String> u = new HashMap<String, String>();

	public a_2(JSONObject json) {
		f = json.optString("title");
		g = json.optString("ticker");
		h = json.optString("text");
		n = json.optString("custom");
		JSONObject extra = json.optJSONObject("extra");
		if (extra != null) {
			for (Iterator<String> keys = extra.keys(); keys.hasNext();) {
				String key = keys.next();
				u.put(key, extra.optString(key));
			}
		}
	}
}
