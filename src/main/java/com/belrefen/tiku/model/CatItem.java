/*
 * Holds one first-level category, filled through setters: its id, title, exam rate and the share
 * the user has studied.
 */
package com.belrefen.tiku.model;

/**
 * A first-level category with its exam rate and the user's study percentage.
 */
public class CatItem {

	/**
	 * The category id, the same icid the chapter and record models carry.
	 */
	private int icid;
	private int num;
	private int percent;
	private int studyPercent;
	private String title;

	public int getIcid() {
		return icid;
	}

	public void setIcid(int icid) {
		this.icid = icid;
	}

	public void setNum(int num) {
		this.num = num;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** Exam rate, percent. */
	public int getPercent() {
		return percent;
	}

	public void setPercent(int percent) {
		this.percent = percent;
	}

	/** Share already studied, percent. */
	public int getStudyPercent() {
		return studyPercent;
	}

	public void setStudyPercent(int studyPercent) {
		this.studyPercent = studyPercent;
	}
}
