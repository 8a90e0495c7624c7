/*
 * Binds LiveRoom items into list rows. Each row shows a title, a time range and a teacher, plus a
 * cover and a state icon chosen by status, a divider and a countdown. Rows are recycled through a
 * LiveItemHolder stored in each view's tag. Every bind rewrites the text, images and visibilities,
 * so recycled rows carry nothing over.
 */
package com.belrefen.zhibo.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.common.adapter.SimpleListAdapter;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.TimeUtils;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.roomlist.views.CountDownView;

/**
 * @category 直播房间列表适配器
 */
public final class LiveListAdapter extends SimpleListAdapter {
	
	private Context context;
	
	int index = 0;
	
	public LiveListAdapter(Context context) {
		this.context = context;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		LiveItemHolder holder;

		if (convertView == null) {
			holder = new LiveItemHolder();
			// Inflating against parent without attaching keeps the row's layout parameters while
			// leaving the adding to the list.
			convertView = LayoutInflater.from(context).inflate(
					R.layout.zb_item_fm_live, parent, false);

			holder.coverView = (ImageView) convertView
					.findViewById(R.id.iv_zb);

			holder.titleView = (TextView) convertView
					.findViewById(R.id.tv_zhibo_name);

			holder.startTimeView = (TextView) convertView
					.findViewById(R.id.tv_zhibo_start_time);

			holder.teacherView = (TextView) convertView
					.findViewById(R.id.tv_zb_teacher_name);

			holder.countDownView = (CountDownView) convertView
					.findViewById(R.id.tv_zb_count_down);
			
			holder.stateView = (ImageView) convertView
					.findViewById(R.id.tv_live_state);
			
			holder.lineView = convertView.findViewById(R.id.v_line_bar);

			convertView.setTag(holder);
		} else {
			holder = (LiveItemHolder) convertView.getTag();
		}

		LiveRoom item = (LiveRoom) getItem(position);
		if (item != null) {
			holder.titleView.setText(item.title);

			/* 转换开始时间和结束时间 */
			String startTime = CommonUtils.formatTime(item.startTime);
			// The start and end times use different formatters and are joined through the
			// live_start_time string resource's placeholders.
			String endTime = TimeUtils.formatEndTime(item.endTime);
			holder.startTimeView.setText(context.getString(
					R.string.live_start_time, startTime, endTime));

			holder.teacherView.setText(context
					.getString(R.string.live_teacher) + item.teacherName);
			
			// Statuses 3 and 4 show a state icon with their own cover. Status 5 and every other
			// value hide the state icon, with status 5 sharing status 4's cover.
			switch (item.status) {
			case 3:/* 直播中 */
				holder.stateView.setImageResource(R.drawable.zb_ic_living);
				holder.stateView.setVisibility(View.VISIBLE);
				holder.coverView.setImageResource(R.drawable.zb_ic_first_live);
				break;
			case 4:/* 已结束 */
				holder.stateView.setImageResource(R.drawable.zb_ic_have_live);
				holder.stateView.setVisibility(View.VISIBLE);
				holder.coverView.setImageResource(R.drawable.zb_ic_end_live);
				break;
			case 5:
				holder.stateView.setVisibility(View.GONE);
				holder.coverView.setImageResource(R.drawable.zb_ic_end_live);
				break;
			default:
				holder.stateView.setVisibility(View.GONE);
				holder.coverView.setImageResource(R.drawable.zb_ic_plus_live);
				break;
			}
			
			// Hides the divider on the last row only; with 5 items, only position 4 has no
			// divider.
			if(position + 1 == getCount()) {
				holder.lineView.setVisibility(View.GONE);
			} else {
				holder.lineView.setVisibility(View.VISIBLE);
			}

			// Runs on every bind, recycled rows included, and passes that item's start and end
			// times.
			holder.countDownView.startCountDown(item.startTime, item.endTime);
		}
		return convertView;
	}
}
