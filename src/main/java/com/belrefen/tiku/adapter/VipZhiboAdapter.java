/*
 * Binds rows to the item_vip_zhibo layout, reusing a recycled row when one is given and passing
 * each item with its position.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.tiku.R;
import com.belrefen.tiku.view.VipZhiboItemView;

import java.util.List;

public class VipZhiboAdapter extends DataAdapter {

	public VipZhiboAdapter(Context p_context, List p_list) {
		super(p_context, p_list);
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		if (null == v) {
			v = this.inflater.inflate(R.layout.item_vip_zhibo, parent, false);
		}
		VipZhiboItemView itemView = (VipZhiboItemView) v;
		// The layout root must be a VipZhiboItemView or the cast throws.
		itemView.setData(this.items.get(pos), pos);
		return v;
	}
}
