/*
 * Holds one chat message and turns it into a map of named string fields. toMap XML-escapes the
 * text and wraps it in an rtf/text document with a sprites section listing any emotion sprites. It
 * puts a blue question label before question chats, then adds the sender and recipient fields with
 * their defaults; unset fields go in as null.
 */
package com.belrefen.zhibo.message;

import com.belrefen.common.util.Logger;
import com.belrefen.zhibo.emoji.EmotionSprite;

import java.util.LinkedHashMap;
import java.util.List;

public class ChatMessage {

	/**
	 * Index 0 is public chat and index 2 is question chat; toMap compares chatType against these.
	 */
	public static final String[] chatTypes = {
		"PUBLIC_CHAT", "PRIVATE_CHAT", "QUESTION_CHAT"
	};

	public String message;
	public String chatType;
	public String fromUserId;
	public String fromUsername;
	public String fromUserRole;
	public String toUserId = "public_chat_userid";
	public String toUsername = "public_chat_username";
	public String fromTime;
	public String fromColor = "0x000000";
	/**
	 * Sent as its decimal string, for example "-480".
	 */
	public int timezoneOffset = -480;
	public String fromLang = "zh";

	public List sprites;

	public ChatMessage(String msg, String fId, String type, String fName, String role, String time) {
		this.message = msg;
		this.fromUserId = fId;
		this.chatType = type;
		this.fromUsername = fName;
		this.fromUserRole = role;
		this.fromTime = time;
	}

	public LinkedHashMap toMap() {

		LinkedHashMap linkedHashMap = new LinkedHashMap();
		String tempStr = "<sprites>\n";
		String headStr = "<rtf>\n<text>";
		if (null != sprites) {
			for (int i = 0; i < sprites.size(); i++) {
				EmotionSprite sprite = (EmotionSprite) sprites.get(i);
				// For question chats, each sprite's index is raised by 4 and stored back, so
				// calling toMap twice on one message raises it twice.
				if (chatType.equals(chatTypes[2])) {
					sprite.setIndex(sprite.getIndex() + 4);
				}
				tempStr += sprite.toString();
			}
			// With any sprite list, even an empty one, the text starts with a separator.
			headStr += "· ";
		}

		String messageStr = "";

		// chatType must not be null, or equals throws; private chats and unknown types take the
		// plain branch.
		if (chatType.equals(chatTypes[0])) {
			messageStr += headStr + escapeXml(message) + "</text>\n";

		} else if (chatType.equals(chatTypes[2])) {
			// The label is already escaped, so it appears as font markup text inside the text
			// element.
			messageStr += headStr + "&lt;font color='#0000FF'&gt;【提问】&lt;/font&gt;" + escapeXml(message) + "</text>\n";

		} else {
			messageStr += headStr + escapeXml(message) + "</text>\n";
		}

		// An empty list gives an empty sprites element pair, while a null list gives the
		// self-closing form.
		if (null == sprites) {
			messageStr += "<sprites/>\n</rtf>";
		} else {
			messageStr += tempStr + "</sprites>\n</rtf>";
		}

		linkedHashMap.put("message", messageStr);
		linkedHashMap.put("chatType", chatType);
		linkedHashMap.put("fromUserID", fromUserId);
		linkedHashMap.put("fromUsername", fromUsername);
		linkedHashMap.put("fromTimezoneOffset", timezoneOffset + "");
		linkedHashMap.put("toUsername", toUsername);
		linkedHashMap.put("fromUserRole", fromUserRole);
		linkedHashMap.put("toUserID", toUserId);
		linkedHashMap.put("fromLang", fromLang);
		linkedHashMap.put("fromTime", fromTime);
		linkedHashMap.put("fromColor", fromColor);
		Logger.logRequest(linkedHashMap, "", "");
		return linkedHashMap;
	}

	private static String escapeXml(String s) {
		if (s == null) {
			return null;
		}
		// The ampersand is replaced first so the ampersands added for < and > are not escaped
		// again: "a<b" becomes "a&lt;b".
		return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
	}

}
