/*
 * Filters a FilterableArrayAdapter's items for autocomplete and hands the result back to it. On
 * first use it copies the adapter's items into originalValues, so every later filter starts from
 * the full list. An empty prefix restores a copy of that full list. Otherwise the lowercase prefix
 * is matched against each entry's search index set and its own text, collecting up to limit
 * matches. publishResults then replaces adapter.items with the result.
 */
package com.belrefen.search.adapter;

import android.widget.Filter;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

class ArrayFilter extends Filter {
	final FilterableArrayAdapter adapter;

	ArrayFilter(FilterableArrayAdapter adapter) {
		super();
		this.adapter = adapter;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.Filter#performFiltering(java.lang.CharSequence)
	 */
	@Override
	protected FilterResults performFiltering(CharSequence prefix) {
		FilterResults results = new FilterResults();

		// The copy is taken only once, so later filters never narrow an already filtered list.
		if (adapter.originalValues == null) {
			synchronized (adapter.lock) {
				adapter.originalValues = new ArrayList(adapter.items);
			}
		}

		if (prefix == null || prefix.length() == 0) {
			synchronized (adapter.lock) {
				ArrayList list = new ArrayList(adapter.originalValues);
				results.values = list;
				results.count = list.size();
			}
		} else {
			String prefixString = prefix.toString().toLowerCase();
			ArrayList filtered = adapter.originalValues;
			// The HashSet holds each entry only once even when several index items match it, but
			// the results come out in hash order, not list order.
			Set temp = new HashSet(filtered.size());
			for (int i = 0, size = filtered.size(); i < size; i++) {
				Object obj = filtered.get(i);
				String value = obj.toString().toLowerCase();
				// searchIndexes is read at the same position i as originalValues, so both lists
				// must keep the order and length built in the adapter's constructor.
				Set searchItems = (Set) adapter.searchIndexes.get(i);
				for (Object search : searchItems) {
					if (search.toString().toLowerCase().indexOf(prefixString) != -1) {
						temp.add(obj);
						continue;
					}
					if (value.indexOf(prefixString) != -1) {
						temp.add(obj);
					}
				}
				// 结果数量达到上限时停止搜索
				if (adapter.limit > 0
						&& temp.size() > adapter.limit - 1) {
					break;
				}
			}

			List newValues = adapter.toList(temp);

			results.values = newValues;
			results.count = newValues.size();
		}

		return results;
	}

	/**
	 * <p>
	 * Notifies the attached observers that the underlying data has been changed
	 * and any View reflecting the data set should refresh itself.
	 * </p>
	 * 
	 * @see android.widget.Filter#publishResults(java.lang.CharSequence,
	 *      android.widget.Filter.FilterResults)
	 */
	@Override
	protected void publishResults(CharSequence prefix, FilterResults results) {
		// noinspection unchecked
		adapter.items = (List) results.values;
		// An empty result invalidates the data set instead of just reporting a change.
		if (results.count > 0) {
			adapter.notifyDataSetChanged();
		} else {
			adapter.notifyDataSetInvalidated();
		}
	}
}
