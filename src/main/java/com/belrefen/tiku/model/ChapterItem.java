/*
 * Holds one chapter node, filled through setters, with sub-chapters added one at a time. Done
 * figures derive from num and rate: getFinishedCount scales num by the percentage, and
 * getCountText gives num as text.
 */
package com.belrefen.tiku.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter of a category, with its question count, done rate, sub-chapters and handout.
 */
public class ChapterItem {

	private int id;
	private int icid;
	private int num;
	private int rate;
	private String title;
	private boolean leaf;
	private Handout handout;
	/**
	 * Raw list of ChapterItem, null until the first addChild, so getChildren returns null for a
	 * chapter with no sub-chapters.
	 */
	private List children;

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public int getIcid() {
		return icid;
	}

	public void setIcid(int icid) {
		this.icid = icid;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/** Done percentage. */
	public int getRate() {
		return rate;
	}

	public void setRate(int rate) {
		this.rate = rate;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	/** True for a sub-chapter. */
	public boolean isLeaf() {
		return leaf;
	}

	public void setLeaf(boolean leaf) {
		this.leaf = leaf;
	}

	public Handout getHandout() {
		return handout;
	}

	public void setHandout(Handout handout) {
		this.handout = handout;
	}

	public void addChild(ChapterItem child) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(child);
	}

	public List getChildren() {
		return children;
	}

	/** Questions done: num at rate percent, 30 at 45 gives 13. */
	public int getFinishedCount() {
		// Integer division rounds down; rate 100 gives num, rate 0 gives 0.
		return num * rate / 100;
	}

	public String getCountText() {
		return String.valueOf(num);
	}
}
