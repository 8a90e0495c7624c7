/*
 * Binds note rows: it reuses a recycled row or inflates the note layout, then gives the row the
 * click callback and its item with the position.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.tiku.R;
import com.belrefen.tiku.view.NoteItemView;
import com.belrefen.util.ui.callback.IndexCallback;

import java.util.List;

public class NoteAdapter extends DataAdapter {

	private IndexCallback uiListener;

	public NoteAdapter(Context context, List data, IndexCallback uiListener) {
		super(context, data);

		this.uiListener = uiListener;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.tk_item_note, parent, false);
		}

		// The layout root must be a NoteItemView. The listener is set on every bind, so reused
		// rows get it too.
		NoteItemView noteItemView = (NoteItemView) v;
		noteItemView.setUIEventListener(uiListener);
		noteItemView.setData(items.get(pos), pos);

		return v;
	}
}
