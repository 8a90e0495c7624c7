/*
 * Holds one node of the knowledge-point tree for a flat list. The constructor reads the node's
 * counts and marks it closed. The public flags and positions are then changed in place by whoever
 * lays out the list, and toggleExpanded flips the open state.
 */
package com.belrefen.tiku.model;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * A node of the knowledge-point tree, flattened into a list with its level. The flags are the
 * node's state in the picker.
 */
public class DataModel {

	/** Position in the full node list. */
	public int index;
	/** Position in the visible list. */
	public int position;
	public int level;
	public boolean hasChildren, hasQuestions, visible, closed, selected, expanded, hasNext, last;

	private int id;
	private int count;
	private int total;
	private String name;

	/**
	 * Reads "icid", "title", "num" (questions) and "done_num" (questions done). A node with a
	 * childlist shows the open/close icon, closed at first.
	 */
	public DataModel(JSONObject node, int level, byte state) {
		this.level = level;
		id = node.optInt("icid");
		name = node.optString("title");
		total = node.optInt("num");
		count = node.optInt("done_num");
		// A node counts as having questions only when num is above 0; a missing num reads as 0.
		hasQuestions = total > 0;
		JSONArray children = node.optJSONArray("childlist");
		visible = children != null && children.length() > 0;
		closed = true;
	}

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	/** Questions done. */
	public int getCount() {
		return count;
	}

	/** Questions in the node. */
	public int getTotal() {
		return total;
	}

	/** A node without children counts questions. */
	public boolean isQuestionUnit() {
		return !hasChildren;
	}

	public void toggleExpanded() {
		expanded = !expanded;
		// closed always ends up the opposite of expanded after a toggle.
		closed = !expanded;
	}
}
