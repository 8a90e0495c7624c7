/*
 * Holds the PDF handout of a chapter: its name, url and byte size.
 */
package com.belrefen.tiku.model;

/**
 * The PDF handout of a chapter.
 */
public class Handout {

	private long size;
	private String title;
	private String url;

	/** Size in bytes. */
	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	/**
	 * Returns the value given to setTitle.
	 */
	public String getName() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getUrl() {
		return url;
	}

	public void setUrl(String url) {
		this.url = url;
	}
}
