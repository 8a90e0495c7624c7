/*
 * Process-wide holder for the current share: image, title, content id, base url and a mode that
 * selects how ShareView builds the link. Callers set the fields before a share button is tapped,
 * and ShareView reads them through the getters at click time.
 */
package com.belrefen.share;

public class ShareConfig {
	/*** share image url **/
	private String imageUrl;
	/*** path mode **/
	private short mode;
	/*** share title **/
	private String title;
	/*** content id **/
	private String contentId;
	/*** share base url **/
	private String baseUrl;

	private String summary;

	// ====== singleton ======
	private ShareConfig() {
	}

	/**
	 * Lazily creates the one shared instance on first call; the null check and creation are not
	 * synchronised.
	 */
	public static ShareConfig getInstance() {
		if (null == instance) {
			instance = new ShareConfig();
		}
		return instance;
	}

	private static ShareConfig instance;

	public void setImageUrl(String imageUrl) {
		this.imageUrl = imageUrl;
	}

	/**
	 * ShareView treats 1 and 2 as distinct link rules; any other value leaves the platforms' share
	 * params without a link.
	 */
	public void setMode(short mode) {
		this.mode = mode;
	}

	public short getMode() {
		return this.mode;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getImageUrl() {
		return imageUrl;
	}

	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	public String getTitle() {
		return title;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getContentId() {
		return contentId;
	}

	public void setSummary(String summary) {
		this.summary = summary;
	}

	public String getBaseUrl() {
		return baseUrl;
	}

}
