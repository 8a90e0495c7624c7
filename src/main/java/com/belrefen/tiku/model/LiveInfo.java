/*
 * Holds one paid live lesson read from a list entry by parse, which also wraps the same JSON
 * object in a LiveRoom.
 */
package com.belrefen.tiku.model;

import com.belrefen.common.util.TimeUtils;
import com.belrefen.zhibo.model.LiveRoom;

import org.json.JSONObject;

/**
 * A paid live lesson of the getListLive list.
 */
public class LiveInfo {

	public String title;
	public String price;
	public String teacher;
	public String coverUrl;
	/** The same entry as the live screens read it, for the live's detail. */
	public LiveRoom room;
	/** Unix seconds. */
	private long startTime, endTime;

	/** Reads the keys of a getListLive entry. */
	public void parse(JSONObject jo) {
		title = jo.optString("title");
		price = jo.optString("price");
		teacher = jo.optString("teacherName");
		coverUrl = jo.optString("imgUrl");
		// Missing times read as 0 from optLong.
		startTime = jo.optLong("startTime");
		endTime = jo.optLong("endTime");
		room = new LiveRoom(jo);
	}

	/** For example "03-15 19:00-21:00". */
	public String getTimeText() {
		// Joins the two formatted times with a dash; TimeUtils chooses each side's format.
		return TimeUtils.formatStartTime(startTime) + "-" + TimeUtils.formatEndTime(endTime);
	}
}
