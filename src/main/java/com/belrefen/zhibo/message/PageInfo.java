package com.belrefen.zhibo.message;

public final class PageInfo {

	public String presentation;
	public String title;
	public int page;
	/** Local path of the current slide image. */
	public String url;
	/** Number of slides in the presentation. */
	public int total;
	public float scaleX;
	public float scaleY;
	String note;

	public boolean pageSet = false;

	public PageInfo() {
		pageSet = false;
	}

	public void setPage(String ppt, int newPage) {

		// A null ppt keeps the previous presentation.
		if (null != ppt) {
			presentation = ppt;
		}

		page = newPage;
		// pageSet becomes true only for a positive page and is never cleared here.
		if (page > 0) {
			pageSet = true;
		}
	}
}
