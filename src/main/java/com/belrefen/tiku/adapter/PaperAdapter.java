/*
 * Binds each item to a PaperCellGroup inflated from item_tk_mocklist, inflating only when no
 * recycled view is passed. It builds a LayoutInflater from the context on each inflation instead
 * of using the inherited inflater.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.tiku.R;
import com.belrefen.tiku.view.PaperCellGroup;

import java.util.List;

/**
 * 卷子列表适配器
 */
public final class PaperAdapter extends DataAdapter {

	public PaperAdapter(Context context, List list) {
		super(context, list);
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		if (null == convertView) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_tk_mocklist, parent, false);
		}
		// The cast requires the layout root to be a PaperCellGroup; the item and position are
		// handed to it for binding.
		PaperCellGroup cellGroup = (PaperCellGroup) convertView;
		cellGroup.setData(items.get(position), position);
		return cellGroup;
	}
}
