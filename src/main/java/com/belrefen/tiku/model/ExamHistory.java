/*
 * Holds one taken paper, filled through setters, with its record id, paper type, status, title and
 * submit time. Time is in unix seconds, so a millisecond clock needs it times 1000.
 */
package com.belrefen.tiku.model;

/**
 * One paper the user has taken. status 1 is finished.
 */
public class ExamHistory {

	private int paperId;
	private int projectId;
	private int subjectId;
	/**
	 * Any value other than 1 means not finished.
	 */
	private int status;
	private int questionIndex;
	private long time;
	private String title;
	private String url;

	/** The record id (pdid). */
	public int getPaperId() {
		return paperId;
	}

	public void setPaperId(int paperId) {
		this.paperId = paperId;
	}

	public void setProjectId(int projectId) {
		this.projectId = projectId;
	}

	public void setSubjectId(int subjectId) {
		this.subjectId = subjectId;
	}

	public int getStatus() {
		return status;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/** The paper type, used as the session's question index. */
	public int getQuestionIndex() {
		return questionIndex;
	}

	public void setQuestionIndex(int questionIndex) {
		this.questionIndex = questionIndex;
	}

	/** Submit time, unix seconds. */
	public long getTime() {
		return time;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}
}
