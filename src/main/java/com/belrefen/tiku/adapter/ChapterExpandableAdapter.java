/*
 * Two-level list adapter over ChapterItem objects: the top-level list supplies the groups, and
 * each group's getChildren list supplies its rows. Groups and children share one layout and view
 * class; only group rows also update the expand indicator. The IndexCallback from setListener is
 * passed to every bound view. A null item list yields no groups.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.tiku.view.ChapterItemView;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.List;

public class ChapterExpandableAdapter extends BaseExpandableListAdapter {

	public ChapterExpandableAdapter(Context context, List items) {
		inflater = LayoutInflater.from(context);
		this.items = items;
	}

	private IndexCallback listener;
	private LayoutInflater inflater;
	private List items;

	public void setListener(IndexCallback l) {
		listener = l;
	}

	/**
	 * Returns null for a null item list or for a group whose children are null; positions outside
	 * the lists throw from List.get.
	 */
	public Object getChild(int groupPos, int childPos) {
		if (null == items)
			return null;
		ChapterItem group = (ChapterItem) items.get(groupPos);
		List children = group.getChildren();
		return null == children ? null : (ChapterItem) children.get(childPos);
	}

	/**
	 * Ids are bare positions, in line with hasStableIds returning false, so an id changes whenever
	 * the data shifts.
	 */
	public long getChildId(int groupPosition, int childPosition) {
		return childPosition;
	}

	public View getChildView(int groupPosition, int childPosition,
			boolean isLastChild, View convertView, ViewGroup parent) {
		// A recycled view may come from either level, since both inflate tk_item_chapter into a
		// ChapterItemView.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.tk_item_chapter, parent,
					false);
		}
		ChapterItemView view = (ChapterItemView) convertView;
		// The listener is applied on every bind, so one set after a view was created still reaches
		// that view.
		view.setUIEventListener(listener);
		// Child rows get their index within the group, so children of different groups can share
		// an index.
		view.setData((ChapterItem) getChild(groupPosition, childPosition),
				childPosition);
		return view;
	}

	/**
	 * Uses the same null handling as getChild: a null list or null children count as zero rows.
	 */
	public int getChildrenCount(int groupPos) {
		if (null == items)
			return 0;
		ChapterItem g = (ChapterItem) items.get(groupPos);
		List c = g.getChildren();
		return null == c ? 0 : c.size();
	}

	public Object getGroup(int groupPos) {
		return null == items ? null : (ChapterItem) items.get(groupPos);
	}

	public int getGroupCount() {
		return null == items ? 0 : items.size();
	}

	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	public View getGroupView(int groupPos, boolean isExpanded, View convertView,
			ViewGroup parent) {
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.tk_item_chapter, parent,
					false);
		}
		ChapterItemView view = (ChapterItemView) convertView;
		view.setUIEventListener(listener);
		view.setData((ChapterItem) items.get(groupPos), groupPos);
		// Only group rows update the indicator from isExpanded.
		view.setIndicatorStatus(isExpanded);
		return view;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	/**
	 * Returning true lets taps on child rows reach the list's child click handling.
	 */
	@Override
	public boolean isChildSelectable(int arg0, int arg1) {
		return true;
	}

}
