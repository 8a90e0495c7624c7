/*
 * Binds one chat message to a recycled row. It shows the sender and time, then picks one way to
 * show the body. The options are a flower command, text with inline emotion images from a
 * <sprites> block, an upload image link, or HTML text with question and answer prefixes. Emotion
 * markup is parsed into EmotionSprite index and name pairs. Outside the flower case, the branches
 * work on the plain text that Html.fromHtml yields.
 */
package com.belrefen.zhibo.roomlist.adapter;

import android.graphics.Bitmap;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ImageSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.belrefen.zhibo.R;
import com.belrefen.zhibo.emoji.EmotionSprite;
import com.belrefen.zhibo.message.ChatMessage;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ChatMsgViewHolder {

	ImageView headIcon;
	ImageView picView;
	TextView nameTimeView;
	TextView contentView;

	/**
	 * These pieces are deleted from the sprites block, leaving only "=name =index" fragments to
	 * split on '='.
	 */
	private String[] spriteTags = { "<sprite", "/>", "index", "src",
			"emotion_", "\"" };

	ChatMessage message;
	final ChatMsgAdapter owner;
	ChatMsgViewHolder(ChatMsgAdapter owner) {

		this.owner = owner;
	}

	
	/** 设置表情内容 **/
	private SpannableStringBuilder buildSpriteText(List list, String target) {
		SpannableStringBuilder builder = new SpannableStringBuilder();
		EmotionSprite sprite;
		int posCount;
		// The loop runs to length inclusive, so a sprite placed after the last character still
		// appears. Each image goes before character index minus 2. Index 5 on "hello world" gives
		// "hel@lo world", with the '@' carrying the image.
		for (int i = 0; i <= target.length(); i++) {
			for (int j = 0; j < list.size(); j++) {
				sprite = (EmotionSprite) list.get(j);
				// Sprites sharing an index each add their own '@'. An index below 2, or more than
				// length plus 2, never matches and is not shown.
				if (sprite.getIndex() - 2 == i) {
					builder.append('@');
					Bitmap bitmap = owner.faceProvider.getFaceBitmap(sprite
							.getEmotionId());
					ImageSpan span = new ImageSpan(owner.context, bitmap);
					posCount = builder.length();
					builder.setSpan(span, posCount - 1, posCount,
							Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
				}
			}
			if (i < target.length()) {
				builder.append(target.charAt(i));
			}
		}
		return builder;
	}

	/** 替换问答信息中的问答标签 **/
	private String replaceQuestionLabel(String target) {
		String[] qarray;

		String oneQuestion = owner.context
				.getString(R.string.zhibo_question);
		String oneAnswer = owner.context.getString(R.string.zhibo_answer);
		// For "<font>Q</font>hi", only "hi" is kept, then prefixed with the question tag, or the
		// answer tag. Text without "</font>", or with neither label, is returned unchanged.
		if (target.contains("</font>")) {
			qarray = target.split("</font>");
			if (target.contains(oneQuestion)) {
				target = qarray[qarray.length - 1];
				target = owner.context
						.getString(R.string.zhibo_question_tag)
						+ target;
			} else if (target.contains(oneAnswer)) {
				target = qarray[qarray.length - 1];
				target = owner.context
						.getString(R.string.zhibo_answer_tag)
						+ target;
			}
		}

		return target;
	}

	final void bind() {
		bindText();
	}

	private void bindUploadLink() {
		// The greedy group runs to the last "</text>" on its line, and the loop keeps the last
		// match found.
		Pattern pattern = Pattern.compile("\\[belrefen_upload\\](.*)</text>");
		Matcher matcher = pattern.matcher(message.message);
		String uploadLink = "";

		while (matcher.find()) {
			uploadLink = "http://" + matcher.group(1);
		}

		// The image is shown even when nothing matched. The click listener reads the link from the
		// tag.
		picView.setVisibility(View.VISIBLE);
		picView.setTag(uploadLink);
		picView.setOnClickListener(owner.clickListener);
	}

	private void bindText() {
		// The image is hidden first, so a recycled row that showed an upload does not keep it.
		picView.setVisibility(View.GONE);
		// fromTime must be decimal milliseconds, or a NumberFormatException escapes bind.
		long fromTime = Long.parseLong(message.fromTime);
		nameTimeView.setText(message.fromUsername
				+ " "
				+ owner.timeFormat.format(Long.valueOf(fromTime)));
		if (message.message != null) {
			String text = message.message.replace('·', ' ');
			// The command is compared exactly, after '·' has become a space.
			if (text.equals("./command|addFlower")) {
				contentView.setText(owner.buildFlowerText(owner.context
						.getString(R.string.zhibo_flower)));
			} else {
				String psDesc = owner.context
						.getString(R.string.live_tips);
				List<EmotionSprite> sprites = new ArrayList<EmotionSprite>();
				EmotionSprite sprite;
				int headIdx = text.indexOf("<sprites>");
				if (headIdx != -1) {
					// 9 is the length of "<sprites>", so the search continues just past the
					// opening tag.
					headIdx += 9;
					int tailIdx = text.indexOf("</sprites>", headIdx);
					if (tailIdx != -1) {
						String spriteText = text.subSequence(headIdx, tailIdx).toString();
						for (int i = 0; i < spriteTags.length; i++) {
							spriteText = spriteText.replace(spriteTags[i], "");
							spriteText = spriteText.trim();
						}
						String[] nodes = spriteText.split("=");
						for (int i = 0; i < nodes.length; i++) {
							// nodes[0] is the text before the first '='. From index 2, even
							// entries hold sprite indices and the entry before holds the name. For
							// example, "=3 =5=7 =9" yields the pairs (3,5) and (7,9). A
							// non-numeric index is skipped.
							if (i > 0 && i % 2 == 0 && !nodes[i].equals("")) {
								int index;
								try {
									index = Integer.parseInt(nodes[i].trim());
								} catch (NumberFormatException e) {
									continue;
								}
								sprite = new EmotionSprite();
								sprite.setIndex(index);
								sprite.setEmotionName(nodes[i - 1].trim());
								sprites.add(sprite);
							}
						}
					}
				}

				// Any message that contains the live_tips string shows only that tip.
				String shownText = text.contains(psDesc) ? psDesc : text;
				contentView.setText(Html.fromHtml(shownText));
				String content = contentView.getText().toString();
				if (sprites.size() > 0) {
					/** 设置表情 **/
					SpannableStringBuilder spanBuilder = buildSpriteText(sprites,
							replaceQuestionLabel(content));
					contentView.setText(spanBuilder);
				} else if(content.contains("[belrefen_upload]")){
					contentView.setText("");
					bindUploadLink();
				}else {
					// fromHtml runs again, so any markup the label strings carry is rendered.
					contentView.setText(Html.fromHtml(replaceQuestionLabel(content)));
				}
			}
		}
	}

}
