/*
 * Holds a room's settings and shared state: connection parameters and keys by index, server
 * address parts, the current page and the chat lists. Commands read values through getParam and
 * getKey, so setParams and setKeys must run first. buildUrl joins baseUrl, an optional port and
 * params[2] into the connect address. The class also makes random ids, URL-encodes the title and
 * deletes .ppt files from pptDir.
 */
package com.belrefen.zhibo.message;

import java.io.File;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MeetingConfig {

	public static final String[] meetingParamNames = { "PhoneModule", "uri",
		"VideoconfModule", "uri_r", "PresentModule", "uri_new" };

	public static final String[] meetingKeyNames = { "fullname", "confname",
		"meetingID", "externMeetingID", "externUserID", "internalUserID",
		"conference", "voicebridge", "role", "room" };

	public boolean ready;
	public String title;
	public String roomName;

	public PageInfo pageInfo;
	public ArrayList messages;
	private final String commandPath = "./command";
	public String pptDir;

	public String baseUrl;
	public String port;

	public String server;
	public String userName;
	public String userId;
	public String roomId;

	public String token;
	public String lang;

	private String[] params;
	private String[] keys;
	public boolean paramsSet = false;

	/** The chat messages: filled by the connection's thread, read by the screen. */
	public List pending = new CopyOnWriteArrayList();
	public List history = new CopyOnWriteArrayList();

	public final String encodeTitle() {
		String t = title;
		try {
			// With a null title, encode throws, the exception is caught, and null comes back.
			t = URLEncoder.encode(title, "utf8");
		} catch (Exception e) {
		}
		return t;
	}

	/**
	 * A random id of len letters and digits.
	 */
	public final String generateId(int len) {
		// 62 characters to pick from; a len of 0 gives an empty string.
		String chars = "0123456789abcdefghijklmnopqrstuvwxyzABCDEFGHIJKLMNOPQRSTUVWXYZ";
		Random random = new Random();
		StringBuilder sb = new StringBuilder(len);
		for (int i = 0; i < len; i++) {
			sb.append(chars.charAt(random.nextInt(chars.length())));
		}
		return sb.toString();
	}

	public final String getParam(int i) {
		// Throws if setParams has not run or i is past the end of the array.
		return params[i];
	}

	public final void setPage(String presentation, int page) {
		if (null == pageInfo) {
			// Created on first use, taking pptDir as its note at that moment.
			pageInfo = new PageInfo();
			pageInfo.note = pptDir;
		}

		pageInfo.setPage(presentation, page);
	}

	public final void setParams(String[] p) {
		paramsSet = true;
		params = p;
	}

	public final void clearPending() {
		if (pending.size() > 0) {
			pending.clear();
		}
	}

	public final void setKeys(String[] k) {
		keys = k;
	}

	public final String getKey(int i) {
		return keys[i];
	}

	public final void deletePptFiles() {

		File dir = new File(pptDir);
		// listFiles returns null when pptDir is not a readable directory, and then nothing is
		// deleted.
		File[] files = dir.listFiles();
		String fileName;
		File f;

		if (files == null) {
			return;
		}

		for (int i = 0; i < files.length; i++) {
			if (files[i].isDirectory()) {
				continue;
			}

			fileName = files[i].getName();

			// The match ignores case and surrounding spaces, so "Deck.PPT" is removed but .pptx
			// files stay.
			if (fileName.trim().toLowerCase().endsWith(".ppt") == false) {
				continue;
			}

			f = new File(pptDir + "/" + fileName);

			if (f.isFile() && f.exists()) {
				// A failed delete is not reported.
				f.delete();
			}
		}
	}

	public final String buildUrl() {

		StringBuilder sb = new StringBuilder();
		if (null == port) {
			sb.append(baseUrl);
		} else {

			// insert the port before the first path slash after the scheme and host start
			int len = baseUrl.indexOf("://") + 3;
			// The search starts just after "://" to pass the scheme slashes. With no later '/', index
			// is -1 and substring throws. With port "1935", the result is base host + ":1935" +
			// rest of the path.
			int index = baseUrl.indexOf('/', len);
			sb.append(baseUrl.substring(0, index));
			sb.append(':');
			sb.append(port);
			sb.append(baseUrl.substring(index));
		}

		sb.append('/').append(params[2]);

		return sb.toString();
	}
}
