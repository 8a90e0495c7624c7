/*
 * Holds one paper, either filled by hand through the empty constructor or read from a testPaper
 * entry.
 */
package com.belrefen.tiku.model;

import org.json.JSONObject;

/**
 * A past or group paper. status is the user's state on it: 0 doing, 1 done, 999 never started.
 */
public class Paper {

	/** The paper's own id. */
	public int id;
	/** The user's paper record (pdid). */
	public int paperId;
	public int status;
	public String title;
	public int score;
	public int passScore;
	public int maxScore;
	public int userScore;
	public int totalMinutes;
	/** Number of questions. */
	public int count;
	public String url;

	public Paper() {
	}

	/** An entry of the testPaper list. */
	public Paper(JSONObject jo) {
		id = jo.optInt("id");
		paperId = jo.optInt("pdid");
		// A missing pstatus defaults to 999, so an entry without a record reads as never started;
		// the other numbers default to 0 and the title to an empty string.
		status = jo.optInt("pstatus", 999);
		title = jo.optString("title");
		score = jo.optInt("score");
		passScore = jo.optInt("pass_score");
		maxScore = jo.optInt("max_score");
		userScore = jo.optInt("user_score");
		totalMinutes = jo.optInt("runtime");
		count = jo.optInt("itemcount");
	}
}
