/*
 * Plain data holder for one news entry, filled field by field by the list request and later read
 * by the detail screen for its title, cover image, page url and id; an unset regDate stays 0.
 */
package com.belrefen.home.model2;

/**
 * 新闻实体
 */
public class NewsItem {

	private String title;
	private String imageUrl; // 缩略图url
	private String id;
	private String url;
	private String detail;
	private long regDate;

	public String getTitle() {
		return title;
	}

	public void setRegDate(long d) {
		regDate = d;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getUrl() {
		return url;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public long getRegDate() {
		return regDate;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
