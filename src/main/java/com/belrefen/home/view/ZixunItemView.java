/*
 * News list row that fills a thumbnail, a title and a date from a NewsItem. init must run once
 * before setData, because setData writes to the child fields that init looks up, and those fields
 * are null until then.
 */
package com.belrefen.home.view;

import android.content.Context;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.belrefen.home.model2.NewsItem;
import com.bumptech.glide.Glide;
import com.ixberix.weikecpa.R;

/**
 * 资讯列表项: thumbnail, title and date.
 */
public class ZixunItemView extends RelativeLayout {

	private ImageView imageView;
	private TextView titleText;
	private TextView dateText;

	public ZixunItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/** Looks up the child views; call once after inflating. */
	public void init() {
		imageView = (ImageView) findViewById(R.id.zx_item_image);
		titleText = (TextView) findViewById(R.id.zx_item_title);
		dateText = (TextView) findViewById(R.id.zx_item_date);
	}

	public void setData(NewsItem item) {
		titleText.setText(item.getTitle());
		// regdate is Unix time in seconds.
		dateText.setText(DateFormat.format("yyyy-MM-dd", item.getRegDate() * 1000));
		// Glide shows the default picture while loading and again if the load fails. A later into
		// call on the same ImageView replaces the earlier request, which matters when rows are
		// reused.
		Glide.with(getContext()).load(item.getImageUrl()).placeholder(R.drawable.zixun_list_defpic)
				.error(R.drawable.zixun_list_defpic).into(imageView);
	}
}
