package com.belrefen.zhibo.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.zhibo.roomlist.views.CountDownView;

/**
 * @category 直播房间列表
 */
public class LiveItemHolder {
	/** 封面图片 */
	public ImageView coverView;

	/** 直播标题 */
	public TextView titleView;

	/** 直播开始时间 */
	public TextView startTimeView;

	/** 直播老师名字 */
	public TextView teacherView;

	/** 倒计时时间 */
	public CountDownView countDownView;

	/** 当前直播状态 */
	public ImageView stateView;

	/** 横线显示空间 */
	public View lineView;
}
