package com.belrefen.zhibo.roomlist.adapter;

import android.widget.ImageView;
import android.widget.TextView;

/**
 * Holds the icon and four text views of one room row; it has no logic.
 */
public final class RoomItemHolder {

	public ImageView iconView;
	public TextView titleView;
	public TextView statusView;
	public TextView timeView;
	public TextView contentView;

}
