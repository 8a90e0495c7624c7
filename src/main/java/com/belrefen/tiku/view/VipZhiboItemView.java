/*
 * List item view for a VIP live session: onInit looks up the title, price, teacher, time and cover
 * views once, and onBind casts the bound object to LiveInfo and fills them, building the teacher
 * and time text from string resources and loading the cover through Glide.
 */
package com.belrefen.tiku.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.belrefen.tiku.R;
import com.belrefen.tiku.model.LiveInfo;
import com.belrefen.util.ui.view.BaseRelativeView;

/**
 * VIP直播LIST ITEM布局对应的VIEW
 * */
public class VipZhiboItemView extends BaseRelativeView {
	private TextView titleView;
	private TextView priceView;
	private TextView teacherView;
	private TextView timeView;
	private ImageView coverView;
	private LiveInfo item;

	public VipZhiboItemView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onInit() {
		titleView = (TextView) findViewById(R.id.tv_title);
		priceView = (TextView) findViewById(R.id.tv_price);
		teacherView = (TextView) findViewById(R.id.tv_teacher);
		timeView = (TextView) findViewById(R.id.tv_time);
		coverView = (ImageView) findViewById(R.id.img_zhibo_bg);
	}

	@Override
	protected void onBind(Object obj) {
		item = (LiveInfo) obj;
		titleView.setText(item.title);
		// Price gets a full-width yuan sign prepended, so 99 shows as ￥99.
		priceView.setText("￥" + item.price);
		String teacherText = context.getString(R.string.tk_vip_zhibo_teacher,
				item.teacher);
		teacherView.setText(teacherText);

		String timeText = context.getString(R.string.tk_vip_zhibo_time,
				item.getTimeText());
		timeView.setText(timeText);
		
		// A placeholder image shows while Glide loads the cover URL into the reused image view.
		Glide.with(context).load(item.coverUrl).placeholder(R.drawable.loading_pic).into(coverView);
	}

	@Override
	protected void onRelease() {
	}

}
