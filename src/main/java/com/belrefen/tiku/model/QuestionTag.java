/*
 * Holds one knowledge-point tag as a name and content pair, set once by the constructor and never
 * changed here.
 */
package com.belrefen.tiku.model;

/**
 * A knowledge-point tag of a question: its name and its explanation.
 */
public class QuestionTag {

	private String name;
	private String content;

	public QuestionTag(String name, String content) {
		this.name = name;
		this.content = content;
	}

	public String getName() {
		return name;
	}

	public String getContent() {
		return content;
	}
}
