/*
 * Holds one node of a favorites or wrong-answers chapter tree. Nodes are linked by addChild and
 * carry their depth in level, the parent id in pid and the open state in expanded; number is the
 * count shown for the node.
 */
package com.belrefen.tiku.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A chapter node of the favorites or wrong-answers tree, with the number of questions kept in it.
 */
public class ExamRecord {

	private int id;
	private int icid;
	private int pid;
	private int level;
	private int num;
	private int number;
	private String title;
	/**
	 * Set apart from children: addChild does not change it, so whoever builds the tree must set
	 * it.
	 */
	private boolean hasChildren;
	private boolean expanded;
	/**
	 * Raw list of ExamRecord, null until the first addChild.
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

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getLevel() {
		return level;
	}

	public void setLevel(int level) {
		this.level = level;
	}

	public int getNum() {
		return num;
	}

	public void setNum(int num) {
		this.num = num;
	}

	/** The favorite or wrong count shown on the row. */
	public int getNumber() {
		return number;
	}

	public void setNumber(int number) {
		this.number = number;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public boolean hasChildren() {
		return hasChildren;
	}

	public void setHasChildren(boolean hasChildren) {
		this.hasChildren = hasChildren;
	}

	public boolean isExpanded() {
		return expanded;
	}

	public void setExpanded(boolean expanded) {
		this.expanded = expanded;
	}

	public void addChild(ExamRecord child) {
		if (children == null) {
			children = new ArrayList();
		}
		children.add(child);
	}

	public List getChildren() {
		return children;
	}
}
