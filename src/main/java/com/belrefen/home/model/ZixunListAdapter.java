/*
 * Adapts a list of NewsItem objects to ZixunItemView rows, using the inflater and getItem that
 * DataAdapter supplies.
 */
package com.belrefen.home.model;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.belrefen.common.adapter.DataAdapter;
import com.belrefen.home.model2.NewsItem;
import com.belrefen.home.view.ZixunItemView;
import com.ixberix.weikecpa.R;

import java.util.List;

public class ZixunListAdapter extends DataAdapter {

	public ZixunListAdapter(Context context, List data) {
		super(context, data);

	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ZixunItemView itemView = null;
		// A row is inflated and init is called only when no recycled view is offered; a recycled
		// row skips init and only receives new data.
		if (null == convertView) {
			convertView = inflater.inflate(R.layout.item_tmp_news_list, parent, false);
			itemView = (ZixunItemView) convertView;
			itemView.init();
		}else {
	        itemView = (ZixunItemView) convertView;
		}
		
		
		NewsItem item = (NewsItem) getItem(position);
		if (null != item) {
			
			itemView.setData(item);
		}
		return convertView;
	}
}
