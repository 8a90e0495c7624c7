/*
 * Renders each StatusInfo entry of the backing list as one TextView row that shows its message.
 */
package com.belrefen.home.screen;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.belrefen.account.data.StatusInfo;
import com.belrefen.common.adapter.DataAdapter;
import com.ixberix.weikecpa.R;

import java.util.List;

class SubjectListAdapter extends DataAdapter {
	final SubjectListFragment fragment;

	public SubjectListAdapter(SubjectListFragment owner, Context ctx, List data) {
		super(ctx, data);
		fragment = owner;
	}

	@Override
	@SuppressLint("ViewHolder")
	public View getView(int position, View convertView, ViewGroup parent) {
		// A fresh row is inflated for every position and convertView is not reused, so no row
		// carries old text; the lint warning about this is suppressed above.
		final TextView view = (TextView) inflater.inflate(
				R.layout.item_tmp_subject_list, parent, false);
		view.setText(((StatusInfo) items.get(position))
				.getMessage());
		return view;
	}

}
