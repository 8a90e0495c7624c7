/*
 * Base list adapter that keeps a mutable List of rows and lets callers clear, remove, insert,
 * append or replace them. Each change runs under a private lock and is followed by
 * notifyDataSetChanged so the attached view redraws. Subclasses supply getView and can use the
 * stored context and the inflater built from it. A null list reads as zero rows, and getItemId
 * returns the position itself.
 */
package com.belrefen.common.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class DataAdapter extends BaseAdapter {

	private final Object	lock	= new Object();
	protected List			items;
	protected Context		context;
	protected LayoutInflater inflater;

	public DataAdapter(Context context, List items) {
		super();
		this.items = items;
		this.context = context;
		this.inflater = LayoutInflater.from(context);
	}

	public void clear() {
		synchronized (lock) {
			if ( items != null ) {
				items.clear();
				notifyDataSetChanged();
			}
		}
	}

	public void removeItem(int index) {
		synchronized (lock) {
			// Negative or out-of-range indexes are ignored silently; with 3 items, removeItem(3)
			// does nothing.
			if ( items != null && index >= 0 && items.size() > 0 && items.size() > index ) {
				items.remove(index);
				notifyDataSetChanged();
			}
		}
	}

	public void insertItem(int index, Object object) {
		synchronized (lock) {
			if ( items == null )
				items = new ArrayList<Object>();
			// An index equal to size appends at the end, and any index outside 0..size also
			// appends instead of failing, so insertItem(-1, x) adds x last.
			if ( index >= 0 && index <= items.size() )
				items.add(index, object);
			else
				items.add(object);
			notifyDataSetChanged();
		}
	}

	public void appendItems(List list) {
		synchronized (lock) {
			// With no list yet, the given list itself becomes the backing list, so later edits
			// here also change the caller's list object.
			if ( items == null )
				items = list;
			else
				items.addAll(list);
			notifyDataSetChanged();
		}
	}

	public void replaceItems(List list) {
		synchronized (lock) {
			items = list;
			this.notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return (items == null) ? 0 : items.size();
	}

	@Override
	public Object getItem(int position) {
		return items == null ? null : items.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

}
