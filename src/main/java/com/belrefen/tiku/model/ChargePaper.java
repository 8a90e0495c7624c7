/*
 * Builds a paid paper from one list entry through the static parse.
 */
package com.belrefen.tiku.model;

import org.json.JSONObject;

/**
 * A paid paper of the getChargePaper list.
 */
public class ChargePaper {

	public String name;
	public String price;
	/** Orderable papers show an order button instead of the price. */
	public boolean orderable;
	public int paperId;
	public String coverUrl;

	public static ChargePaper parse(JSONObject jo) {
		ChargePaper p = new ChargePaper();
		p.name = jo.optString("name");
		p.price = jo.optString("price");
		// Only is_order equal to 1 makes it orderable; a missing key reads as 0, so false.
		p.orderable = jo.optInt("is_order") == 1;
		p.paperId = jo.optInt("paper_id");
		p.coverUrl = jo.optString("img");
		return p;
	}
}
