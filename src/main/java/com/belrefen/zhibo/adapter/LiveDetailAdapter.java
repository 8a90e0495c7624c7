/*
 * Binds LiveRoom items into recycled list rows. Each row shows a time span, a title, an optional
 * replay hint, and either a status icon or a two-digit row number. The row at position 0 is drawn
 * as a header when its room is enabled, and the numbering of the other rows depends on whether
 * that header exists. Colours depend on the room status, and each branch sets every visibility it
 * touches, so recycled rows show no stale state.
 */
package com.belrefen.zhibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.common.adapter.SimpleListAdapter;
import com.belrefen.common.util.TimeUtils;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.roomlist.adapter.RoomItemHolder;

/**
 * @category 直播房间列表适配器
 */
public class LiveDetailAdapter extends SimpleListAdapter {
	
	/** 是否存在第一个正在直播或者回放 */
	private LiveRoom headerItem;
	
	private Context context;
	
	public LiveDetailAdapter(Context context) {
		this.context = context;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup paret) {
		RoomItemHolder holder;
		// Inflating with a null root drops the layout root's layout parameters. The holder's views
		// are looked up once and stored in the tag for reuse.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zb_item_detail, null);
			holder = new RoomItemHolder();
			holder.iconView = (ImageView) convertView
					.findViewById(R.id.iv_zb_detail);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_zb_title);

			holder.timeView = (TextView) convertView
					.findViewById(R.id.tv_zb_time);

			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_hint_have_live);
			holder.statusView = (TextView) convertView
					.findViewById(R.id.tv_zb_list_num);
			convertView.setTag(holder);
		} else {
			holder = (RoomItemHolder) convertView.getTag();
		}

		LiveRoom item = (LiveRoom) getItem(position);
		if (item != null) {
			String startTime = TimeUtils.formatStartTime(item.startTime);
			String endTime = TimeUtils.formatEndTime(item.endTime);
			holder.timeView.setText(new StringBuilder().append(startTime)
					.append("-").append(endTime).toString());
			holder.titleView.setText(item.title);

			// Only an enabled item at position 0 becomes the header row, with an icon and no
			// number. headerItem is taken from item 0 on every bind.
			LiveRoom first = (LiveRoom) getItem(0);
			headerItem = first != null && first.enabled ? first : null;
			if (item.enabled && position == 0) {
				headerItem = item;
				switch (item.status) {
				case 3:/* 正在直播中 */
					holder.iconView.setImageResource(R.drawable.zb_detail_living);
					break;
				default:/* 准备直播 */
					holder.iconView
							.setImageResource(R.drawable.zb_detail_live_start);
					break;
				}
				holder.iconView.setVisibility(View.VISIBLE);
				holder.statusView.setVisibility(View.GONE);
			} else {
				// Without an enabled header, numbering starts at 1, so position 0 shows 01 and
				// position 9 shows 10; with a header, position 3 shows 03.
				position = (headerItem == null || !headerItem.enabled) ? position + 1
						: position;
				
				holder.iconView.setVisibility(View.GONE);
				if (position < 10) {
					holder.statusView.setText("0" + position);
				} else {
					holder.statusView.setText(new StringBuilder()
							.append(position).toString());
				}
				holder.statusView.setVisibility(View.VISIBLE);
			}

			// The hint shows only for status 4 rooms that have a non-empty videoId.
			if(item.status == 4) {
				if(item.videoId != null && !item.videoId.equals("")) {
					holder.contentView.setVisibility(View.VISIBLE);
				} else {
					holder.contentView.setVisibility(View.GONE);
				}
			} else {
				holder.contentView.setVisibility(View.GONE);
			}
			
			// Statuses 4 and 5 grey out the title, time and number. Other statuses keep the time
			// grey but use the title colour for both the title and the number.
			switch (item.status) {
			case 4:
			case 5:
				holder.titleView.setTextColor(context.getResources().getColor(R.color.hint_color));
				holder.timeView.setTextColor(context.getResources().getColor(R.color.hint_color));
				holder.statusView.setTextColor(context.getResources().getColor(R.color.hint_color));
				break;
			default:
				holder.titleView.setTextColor(context.getResources().getColor(R.color.zb_detail_title));
				holder.timeView.setTextColor(context.getResources().getColor(R.color.hint_color));
				holder.statusView.setTextColor(context.getResources().getColor(R.color.zb_detail_title));
				break;
			}
		}
		return convertView;
	}
}
