/*
 * Lists groups of answers kept in an ArrayMap with Integer keys. Row positions index the map in
 * its own index order. Each row receives the list stored under its key, and the key itself as the
 * position.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrefen.tiku.R;
import com.belrefen.tiku.view.SubmitListItemView;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.List;

public class SubmitListAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	private ArrayMap answerMap;
	private IndexCallback uiListener;

	public SubmitListAdapter(Context context, ArrayMap data,
			IndexCallback uiListener) {
		inflater = LayoutInflater.from(context);
		answerMap = data;
		this.uiListener = uiListener;
	}

	@Override
	public int getCount() {
		return answerMap == null ? 0 : answerMap.size();
	}

	@Override
	public Object getItem(int pos) {
		// keyAt takes an index into the map's order, not a key, so pos must be below size().
		return answerMap == null ? null : answerMap.get(answerMap.keyAt(pos));
	}

	@Override
	public long getItemId(int pos) {
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.tk_item_submit_list, parent, false);
		}

		SubmitListItemView item = (SubmitListItemView) v;
		item.setUIEventListener(uiListener);
		// For example, with keys 3 and 7 stored at indexes 0 and 1, row 1 gets key 7's list and 7
		// as its position. A key that is not an Integer throws here.
		int actualPos = (Integer) answerMap.keyAt(pos);
		item.setItems((List) answerMap.get(Integer.valueOf(actualPos)),
				actualPos);

		return v;
	}
}
