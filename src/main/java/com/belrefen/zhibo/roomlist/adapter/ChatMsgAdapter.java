/*
 * Builds chat rows for a list view. getView inflates item_chat_msg only when no row is recycled
 * and keeps a ChatMsgViewHolder in the view's tag. It then hands that holder the ChatMessage at
 * the position to bind. The holder reads back the adapter's context, time format, face provider
 * and click listener, so every row shares these fields.
 */
package com.belrefen.zhibo.roomlist.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.common.adapter.SimpleListAdapter;
import com.belrefen.zhibo.R;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.message.ChatMessage;

import java.text.SimpleDateFormat;

@SuppressLint("SimpleDateFormat")
public class ChatMsgAdapter extends SimpleListAdapter {

	/**
	 * Formats send times as 24-hour clock times in the default time zone.
	 */
	SimpleDateFormat timeFormat;
	ChatMessageManager faceProvider;
	private final String UPLOAD_TAG = "[belrefen_upload]";
	Context context;
	View.OnClickListener clickListener;

	public ChatMsgAdapter(Context context, View.OnClickListener listener) {
		this.context = context;
		timeFormat = new SimpleDateFormat("HH:mm:ss");
		faceProvider = new ChatMessageManager(context);
		this.clickListener = listener;
	}

	SpannableStringBuilder buildFlowerText(String text) {
		SpannableStringBuilder builder = new SpannableStringBuilder(text);
		Bitmap bitmap = faceProvider.getFaceBitmap(70);
		ImageSpan span = new ImageSpan(context, bitmap);
		// The face bitmap with id 70 covers the last four characters, so the text must have at
		// least four. A ten-character text gets the span from 6 to 10.
		builder.setSpan(span, text.length() - 4, text.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		return builder;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ChatMsgViewHolder holder;
		// A holder is wired once per inflated view. Reused views keep theirs, and bind overwrites
		// all per-message state.
		if (convertView == null) {
			holder = new ChatMsgViewHolder(this);
			convertView = LayoutInflater.from(context).inflate(
					R.layout.item_chat_msg, null);
			holder.headIcon = (ImageView) convertView
					.findViewById(R.id.img_headicon);
			holder.picView = (ImageView) convertView
					.findViewById(R.id.img_pic);
			holder.nameTimeView = (TextView) convertView
					.findViewById(R.id.tv_name_time);

			holder.contentView = (TextView) convertView
					.findViewById(R.id.tv_chat_content);
			convertView.setTag(holder);
		} else {
			holder = (ChatMsgViewHolder) convertView.getTag();
		}
		// getItem must return a ChatMessage, or this cast throws.
		holder.message = (ChatMessage) getItem(position);
		holder.bind();
		return convertView;
	}

}
