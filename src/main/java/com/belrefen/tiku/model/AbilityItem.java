/*
 * Holds one ability trend value read from a JSON object.
 */
package com.belrefen.tiku.model;

import org.json.JSONObject;

/**
 * One point of the ability trend.
 */
public class AbilityItem {

	private float value;

	/** Reads "score". */
	public AbilityItem(JSONObject jo) {
		// A missing or non-numeric score gives NaN from optDouble.
		value = (float) jo.optDouble("score");
	}

	public float getValue() {
		return value;
	}
}
