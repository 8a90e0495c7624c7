/*
 * Binds paper rows: it reuses a recycled row or inflates item_vip_paper, then gives the row the
 * click listener and its item with the position on every bind.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.tiku.R;
import com.belrefen.tiku.view.VipPaperItemView;
import com.belrefen.util.ui.callback.CellClickListener;

import java.util.List;

public class VipPaperAdapter extends DataAdapter {

	private CellClickListener listener;

	public VipPaperAdapter(Context context, List items, CellClickListener listener) {
		super(context, items);
		this.listener = listener;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		if (null == v) {
			v = this.inflater.inflate(R.layout.item_vip_paper, parent, false);
		}
		VipPaperItemView itemView = (VipPaperItemView) v;
		// The listener is set on every bind, so reused rows get it too. The layout root must be a
		// VipPaperItemView.
		itemView.setListener(listener);
		itemView.setData(this.items.get(pos), pos);
		return v;
	}
}
