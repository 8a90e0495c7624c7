/*
 * RecyclerView adapter showing a tree of ExamRecord nodes as a flat list, where each expanded node
 * is followed by its visible descendants. Each bound RecordViewHolder gets a
 * DefaultExpandListener, which calls back into findPosition, addItems, countExpanded and
 * removeItems to splice rows. The list passed in is changed in place, so it must support insertion
 * and removal.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.tiku.R;
import com.belrefen.tiku.model.ExamRecord;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.List;

public class FavorWrongAdapter extends RecyclerView.Adapter {

	public FavorWrongAdapter(Context context, List items, int displayMode,
			IndexCallback l) {
		this.context = context;
		this.items = items;
		this.displayMode = displayMode;
		this.listener = l;
	}
	/**
	 * This initialiser runs before the constructor body and passes this while the other fields are
	 * unset; the listener only uses the adapter later, on expand or collapse.
	 */
	private ExpandListener callback = new DefaultExpandListener(this);
	private Context context;
	private int displayMode;

	private List items;
	private IndexCallback listener;
	private LayoutInflater inflater;

	/**
	 * Linear search by id, not by identity; returns the first matching index, or -1.
	 */
	int findPosition(ExamRecord examRecord) {
		for (int i = 0, l = getItemCount(); i < l; i++) {
			ExamRecord ir = getItem(i);
			if (ir.getId() == examRecord.getId()) {
				return i;
			}
		}
		return -1;
	}

	/**
	 * Counts the rows a node occupies: 1 for itself if it is in the list, plus its descendants'
	 * counts, recursively. Every node visited is marked collapsed. A leaf counts 1 only when its
	 * id is found in the list. Example: a shown node with a shown leaf A and a shown child B
	 * holding three shown leaves gives 1 + 1 + (1 + 3) = 6.
	 */
	int countExpanded(ExamRecord examRecord) {
		int addPos = 1; // 下一个结点，要偏移的位置
		if (null != examRecord) {
			examRecord.setExpanded(false);
			List children = examRecord.getChildren();
			int listSize = items.size();
			if (null != children && children.size() != 0) {
				if (findPosition(examRecord) < 0) {
					addPos = 0; // A hidden parent occupies no row.
				}
				int size = children.size();
				for (int i = 0; i < size; i++) {
					ExamRecord rd = (ExamRecord) children.get(i);
					rd.setExpanded(false);
					addPos += countExpanded(rd);
				}
			} else { // 无孩子节点
				addPos = 0;
				for (int i = 0; i < listSize; i++) {
					ExamRecord rd = (ExamRecord) items.get(i);
					if (examRecord.getId() == rd.getId()) {
						addPos = 1;
						break;
					}
				}
			}
			return addPos;
		}
		return 0;
	}

	@Override
	public int getItemCount() {
		return null == items ? 0 : items.size();
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		return createRecordHolder(parent, viewType);
	}

	/**
	 * Inserts in place and notifies the exact range; every row from pos onward shifts down by the
	 * list's size.
	 */
	public void addItems(int pos, List childList) {
		items.addAll(pos, childList);
		notifyItemRangeInserted(pos, childList.size());
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
		bindItem((RecordViewHolder) holder, position);
	}

	public void bindItem(RecordViewHolder holder, int position) {
		// The item is cast to ExamRecord, so the list must hold only ExamRecord objects.
		holder.bindRecord((ExamRecord) items.get(position), position, callback);
	}

	public RecordViewHolder createRecordHolder(ViewGroup parent, int viewType) {
		// The inflater is created from the stored context when the first holder is needed.
		if (null == inflater) {
			inflater = LayoutInflater.from(context);
		}
		View view = inflater.inflate(R.layout.tk_item_favor_or_wrong, parent,
				false);
		return new RecordViewHolder(view, displayMode, listener);
	}

	public ExamRecord getItem(int position) {
		return (ExamRecord) (null == items ? null : (ExamRecord) items
				.get(position));
	}

	/**
	 * Removing at the same index num times takes num consecutive items, because each removal
	 * shifts the next one into that slot.
	 */
	protected void removeItems(int firstIndex, int num) {
		for (int i = 0; i < num; i++) {
			items.remove(firstIndex);
		}
		notifyItemRangeRemoved(firstIndex, num);
	}
}
