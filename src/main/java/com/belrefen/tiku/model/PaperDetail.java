/*
 * Holds what the pay panel shows of a paid paper, filled through setters: cover image url, title,
 * paper name and the number of free attempts left.
 */
package com.belrefen.tiku.model;

/**
 * The detail of a paid paper shown in the pay panel.
 */
public class PaperDetail {

	private int count;
	private String coverUrl;
	private String title;
	private String paperName;

	/** Free attempts left. */
	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getPaperName() {
		return paperName;
	}

	public void setPaperName(String paperName) {
		this.paperName = paperName;
	}
}
