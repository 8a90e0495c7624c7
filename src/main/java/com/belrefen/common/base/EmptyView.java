/*
 * Helper that binds a shared empty-state layout around a list, expandable list or recycler view
 * found under one container id, and lets callers set its image, message and button. Each bind
 * method finds its data view, runs initViews to look up the refresh layout and empty-state widgets
 * and style the button, then records a state value. setVisible refuses to run until a bind call
 * has set that state, and the chained setters also need a bind first, since their views come from
 * initViews.
 */
package com.belrefen.common.base;

import android.content.res.Resources;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.belrefen.common.R;
import com.belrefen.common.ui.SwipeRefreshLayout;
import com.belrefen.util.ui.view.RoundRectButton;

public class EmptyView {

	private SwipeRefreshLayout	refreshLayout;
	private ListView			listView;
	private ExpandableListView	expandableListView;
	private LinearLayout		layout;
	private ImageView			image;
	private TextView			message;
	private RoundRectButton		button;
	/**
	 * 初始化类型
	 */
	private int					state	= 0;
	private RecyclerView recyclerView;

	private void initViews(View emptyView) {
        Resources res = emptyView.getResources();
		refreshLayout = (SwipeRefreshLayout) emptyView.findViewById(R.id.gen_empty_refresh_layout);
		layout = (LinearLayout) emptyView.findViewById(R.id.gen_empty_layout);
		image = (ImageView) emptyView.findViewById(R.id.gen_empty_image);
		message = (TextView) emptyView.findViewById(R.id.gen_empty_text );
		button = (RoundRectButton) emptyView.findViewById(R.id.gen_empty_button );
       int bright= res.getColor(R.color.transparent);
       int bleft= res.getColor(R.color.app_main_bg);
       int bdown= res.getColor(R.color.transparent);
        // Passes transparent, the app background color and transparent, in that order, to the
        // button's setColors.
        button.setColors(bright,bleft,bdown);
        button.setBackgroundResource(R.drawable.gen_bg_no_wifi);
	}

	public EmptyView setImage(int id) {
		image.setImageResource(id);
		return this;
	}

    public EmptyView setButtonClickListener(View.OnClickListener listener) {
        button.setOnClickListener(listener);
        return this;
    }

    public EmptyView setMessage(String msg) {
        message.setText(msg);
        return this;
    }

	public SwipeRefreshLayout getRefreshLayout() {
		return refreshLayout;
	}

	public void bindListView(View emptyView){
		// All three bind methods look up the same container id, so the inflated layout decides the
		// view type, and a cast to the wrong type throws ClassCastException.
		listView = (ListView) emptyView.findViewById(R.id.gen_empty_data_container);
		initViews(emptyView);
		state = 1;
	}

	public void setVisible(boolean bool) {
		// state stays 0 until a bind method sets 1, 2 or 8, so calling this before binding throws.
		if (state == 0) throw new IllegalArgumentException("Must init first");
		layout.setVisibility(bool?View.VISIBLE:View.GONE);
	}

	public ListView getListView() {
		return listView;
	}

    public EmptyView setButtonVisibility(int visibility) {
        button.setVisibility(visibility);
        return this;
    }

    public EmptyView setButtonText(String txt) {
        button.setText(txt);
        return this;
    }

	public void bindExpandableListView(View emptyView){
		expandableListView = (ExpandableListView) emptyView.findViewById(R.id.gen_empty_data_container);
		initViews(emptyView);
		state = 2;
	}

	public ExpandableListView getExpandableListView(){
		return expandableListView;
	}

	public void bindRecyclerView(View emptyView) {
		recyclerView = (RecyclerView) emptyView.findViewById(R.id.gen_empty_data_container);
		initViews(emptyView);
		state = 8;
	}

	public RecyclerView getRecyclerView() {
		return recyclerView;
	}
}
