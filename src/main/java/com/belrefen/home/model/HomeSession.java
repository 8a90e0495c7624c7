/*
 * Holds one process-wide set of home-screen values: a position, a NewsItem, a label, four URL
 * strings and a list. getInstance creates the single instance lazily while holding a lock on the
 * class. Callers store values through the setters and read them back elsewhere, as WebViewFragment
 * does with the four URLs. Nothing is validated or reset, so each getter returns null, or 0 for
 * the position, until its setter has run.
 */
package com.belrefen.home.model;

import com.belrefen.home.model2.NewsItem;

import java.util.List;

public class HomeSession {

	private static HomeSession instance = null;
	private int position;
	private NewsItem subject;
	private String label;
	private String urlOne;
	private String urlTwo;
	private String urlThree;
	private String urlFour;
	private List items;

	private HomeSession() {

	}

	public static HomeSession getInstance() {
		synchronized (HomeSession.class) {
			if (null == instance) {

				instance = new HomeSession();
			}
		}
		return instance;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public void setSubject(NewsItem subject) {
		this.subject = subject;
	}

	public void setUrlOne(String urlOne) {
		this.urlOne = urlOne;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public NewsItem getSubject() {
		return subject;
	}

	public void setUrlTwo(String urlTwo) {
		this.urlTwo = urlTwo;
	}

	public String getUrlOne() {
		return urlOne;
	}

	public void setUrlThree(String urlThree) {
		this.urlThree = urlThree;
	}

	public String getUrlTwo() {
		return urlTwo;
	}

	public void setUrlFour(String urlFour) {
		this.urlFour = urlFour;
	}

	public String getUrlThree() {
		return urlThree;
	}

	public void setLabel(String label) {
		this.label = label;
	}

	public String getUrlFour() {
		return urlFour;
	}

	public List getItems() {

		return items;
	}

	public int getPosition() {
		return position;
	}

	public String getLabel() {
		return label;
	}

}
