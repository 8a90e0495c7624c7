package com.belrefen.search.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.TextView;

import com.belrefen.support.PinyinCombiner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

/**
 * 可过滤的数据适配器，提供了当联想输入时需要的过滤功能，过滤时除文本本身外还按每项的搜索索引进行匹配
 * 
 */
public class FilterableArrayAdapter extends BaseAdapter implements Filterable {

	/**
	 * Contains the list of objects that represent the data of this ArrayAdapter.
	 * The content of this list is referred to as "the array" in the
	 * documentation.
	 */
	List items;

	/**
	 * Lock used by the filter (see {@link #getFilter()}) to make a synchronized
	 * copy of the original array of data.
	 */
	final Object lock = new Object();

	/** The context in which this adapter operates (usually the containing Activity) */
	private Context context;

	/** Layout inflater used to convert label views */
	private LayoutInflater inflater;

	/**
	 * The layout resource used to create the item views.
	 */
	private int resourceId;

	/**
	 * The id of the TextView within the layout resource to be populated
	 */
	private int textViewId = 0;

	/**
	 * Contains the original array of data. It is copied from {@link #items}
	 * on the first filtering so that the full list can be restored when the
	 * filter is removed.
	 */
	ArrayList originalValues;

	/**
	 * filter for allowed values
	 */
	private ArrayFilter filter;

	/** 搜索的结果数量，此为最大数 */
	int limit = 10;

	/** list查询索引 */
	List searchIndexes;

	/**
	 * Constructor
	 * 
	 * @param context
	 *            The current context.
	 * @param textViewResourceId
	 *            The resource ID for a layout file containing a TextView to use
	 *            when instantiating views.
	 * @param objects
	 *            The objects to represent in the ListView.
	 * @param maxResults
	 *            搜索结果的最大数量
	 */
	public FilterableArrayAdapter(Context context, int textViewResourceId,
			Object[] objects, int maxResults) {
		// The adapter is built from a fixed-size list view of objects, and search indexes are
		// built from the same array in the same order. Filtering relies on index i matching item
		// i. Any maxResults of 0 or below disables the cap.
		init(context, textViewResourceId, 0, Arrays.asList(objects));
		searchIndexes = convertToSearchItems(objects);
		this.limit = maxResults;
	}

	/**
	 * Reuses convertView when the list offers one, so the item layout is inflated only for new
	 * rows.
	 */
	private View createItemView(int position, View convertView,
			ViewGroup parent, int resource) {
		View view;
		TextView text;

		if (convertView == null) {
			view = inflater.inflate(resource, parent, false);
		} else {
			view = convertView;
		}

		try {
			// A textViewId of 0 means the layout root itself must be the TextView. This
			// constructor always passes 0.
			if (textViewId == 0) {
				// If no custom field is assigned, assume the whole resource is
				// a TextView
				text = (TextView) view;
			} else {
				// Otherwise, find the TextView field within the layout
				text = (TextView) view.findViewById(textViewId);
			}
		} catch (ClassCastException e) {
			Log.e("ArrayAdapter",
					"You must supply a resource ID for a TextView");
			throw new IllegalStateException(
					"ArrayAdapter requires the resource ID to be a TextView", e);
		}

		// Each row shows the item's toString(), which is also the text the filter matches against.
		text.setText(getItem(position).toString());

		return view;
	}

	/**
	 * 把对象数组转换为搜索所用的list
	 * 
	 * @return 转换后的list
	 */
	private List convertToSearchItems(Object[] objs) {
		// Builds one pinyin combination set per object, keeping array order. A null element fails
		// on toString().
		List searchIndex = new ArrayList();
		PinyinCombiner combiner = new PinyinCombiner();
		for (int i = 0, len = objs.length; i < len; i++) {
			searchIndex.add(combiner.getCombinations(objs[i].toString()));
		}
		return searchIndex;
	}

	private void init(Context context, int textViewResourceId,
			int textViewId, List objects) {
		this.context = context;
		// This string is the standard layout inflater service name.
		inflater = (LayoutInflater) context
				.getSystemService("layout_inflater");
		this.resourceId = textViewResourceId;
		this.items = objects;
		this.textViewId = textViewId;
	}

	public List toList(Set set) {
		return new ArrayList(set);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.ListAdapter#getCount()
	 */
	@Override
	public int getCount() {
		// After filtering, this counts the filtered list, not the original array.
		return items.size();
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.Filterable#getFilter()
	 */
	@Override
	public Filter getFilter() {
		if (filter == null) {
			filter = new ArrayFilter(this);
		}
		return filter;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.ListAdapter#getItem(int)
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.ListAdapter#getItemId(int)
	 */
	@Override
	public long getItemId(int position) {
		// Ids are positions in the current list, so the same item can get a different id after
		// each filtering.
		return position;
	}

	/**
	 * {@inheritDoc}
	 * 
	 * @see android.widget.Adapter#getView(int, android.view.View,
	 *      android.view.ViewGroup)
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		return createItemView(position, convertView, parent, resourceId);
	}

}
