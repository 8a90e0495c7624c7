/*
 * Holds the ability report of the current subject, filled field by field through setters. The
 * score starts at -1, so an assessment with no score set reads as having none. Trend points
 * collect in the order addTrendItem is called.
 */
package com.belrefen.tiku.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The ability assessment of the current subject: score, suggestions and the score trend.
 */
public class AbilityAssessment {

	private boolean recommended;
	private int recommendCourseId;
	private String recommendCourseName;
	private String reportTime;
	private int doneCount;
	private String studySuggest;
	private String assessSuggest;
	private float score = -1;
	/**
	 * Created empty here, so getTrendItems never returns null; it hands out the list itself, and
	 * changes made through it show here.
	 */
	private List<AbilityItem> trendItems = new ArrayList<AbilityItem>();

	public void setRecommended(boolean recommended) {
		this.recommended = recommended;
	}

	public void setRecommendCourseId(int recommendCourseId) {
		this.recommendCourseId = recommendCourseId;
	}

	public void setRecommendCourseName(String recommendCourseName) {
		this.recommendCourseName = recommendCourseName;
	}

	public void setReportTime(String reportTime) {
		this.reportTime = reportTime;
	}

	/** Questions done. */
	public int getDoneCount() {
		return doneCount;
	}

	public void setDoneCount(int doneCount) {
		this.doneCount = doneCount;
	}

	public String getStudySuggest() {
		return studySuggest;
	}

	public void setStudySuggest(String studySuggest) {
		this.studySuggest = studySuggest;
	}

	public String getAssessSuggest() {
		return assessSuggest;
	}

	public void setAssessSuggest(String assessSuggest) {
		this.assessSuggest = assessSuggest;
	}

	/** The score; below 0 when there is none. */
	public float getScore() {
		return score;
	}

	public void setScore(float score) {
		this.score = score;
	}

	public void addTrendItem(AbilityItem item) {
		// No null check: a null item is added like any other.
		trendItems.add(item);
	}

	public List<AbilityItem> getTrendItems() {
		return trendItems;
	}
}
