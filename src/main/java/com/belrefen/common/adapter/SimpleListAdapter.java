/*
 * Base adapter over a list that starts empty and is never null here, with helpers that clear,
 * replace or append rows and notify the view after each change; every row reports id 0 and a
 * single view type.
 */
package com.belrefen.common.adapter;

import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

public abstract class SimpleListAdapter extends BaseAdapter {

    protected List items = new ArrayList();

    public void clear() {
        items.clear();
        notifyDataSetChanged();
    }

    /**
     * Copies the entries into the existing list instead of keeping the caller's list; a null
     * argument just empties it.
     */
    public void replaceItems(List list) {
        items.clear();
        if (list != null)
            items.addAll(list);
        notifyDataSetChanged();
    }

    public void appendItems(List list) {
        items.addAll(list);
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public int getViewTypeCount() {
        return 1;
    }

}
