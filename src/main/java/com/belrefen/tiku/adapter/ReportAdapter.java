/*
 * Shows a report table in a list. The first row is always a header map built from string
 * resources, and addItems appends rows after it. Every entry is cast to Map in getView and passed
 * with its position to a ReportItem view, so added entries must be Maps.
 */
package com.belrefen.tiku.adapter;

import android.content.Context;
import android.content.res.Resources;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.belrefen.tiku.R;
import com.belrefen.tiku.view.ReportItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class ReportAdapter extends BaseAdapter {

	private List items;
	private LayoutInflater inflater;

	private Context context;

	public ReportAdapter(Context context) {
		this.context = context;

		inflater = LayoutInflater.from(context);
		items = new ArrayList();

		initItems();
	}

	/**
	 * The header always sits at index 0, so appended data rows start at position 1.
	 */
	private void initItems() {
		Resources res = context.getResources();
		Map type = new ArrayMap();
		type.put("type", res.getString(R.string.tk_report_item_type));
		type.put("count", res.getString(R.string.tk_report_item_count));
		type.put("score", res.getString(R.string.tk_report_item_score));
		type.put("total", res.getString(R.string.tk_report_item_total));
		type.put("rank", res.getString(R.string.tk_report_item_rank));

		items.add(type);
	}

	public void addItems(List data) {
		// Null or empty input leaves the list unchanged and sends no change notification.
		if (data == null || data.size() == 0)
			return;

		items.addAll(data);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int pos) {
		return items.get(pos);
	}

	@Override
	public long getItemId(int pos) {
		// The id is just the position, since rows have no stable identity.
		return pos;
	}

	@Override
	public View getView(int pos, View v, ViewGroup parent) {
		if (v == null) {
			v = inflater.inflate(R.layout.tk_item_report, parent, false);
		}

		ReportItem item = (ReportItem) v;
		// Throws ClassCastException if an entry is not a Map or the layout root is not a
		// ReportItem.
		item.setReportData((Map) items.get(pos), pos);

		return v;
	}

}
