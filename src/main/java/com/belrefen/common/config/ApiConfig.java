/*
 * Builds what each API call needs. sign fills a request's params with the common fields plus a
 * token that makeToken hashes from three of them. The two address methods append an escaped id to
 * url. The token depends on the exact strings sent, so sign and makeToken must see the same
 * values.
 */
package com.belrefen.common.config;

import android.net.Uri;

import com.belrefen.account.data.UserInfo;
import com.belrefen.util.crypto.ActivityUtil;

import java.util.Map;

/**
 * The API address and the params every request carries. All requests go to the one address and
 * name their action in "act".
 */
public final class ApiConfig {

	/** The API address. Not final: the app's start and the tests point it at another server. */
	public static String url = "http://api.example/";

	/**
	 * Adds the common params: source, student_id ("0" when logged out), session_id ("" when
	 * none), act and the token made of those three.
	 */
	@SuppressWarnings("unchecked")
	public static void sign(Map params, String act) {
		// The id and session are read once and used both for the params and for the token, so
		// within one call the hash matches what is sent.
		String studentId = String.valueOf(UserInfo.getInstance().getStudentId());
		String sessionId = UserInfo.getInstance().getSessionId();
		if (sessionId == null) {
			sessionId = "";
		}
		params.put("source", "86");
		params.put("student_id", studentId);
		params.put("session_id", sessionId);
		params.put("act", act);
		// For example, student 12, session "ab" and act "login" give the MD5 of "12ablogin". Any
		// params already under these keys are overwritten.
		params.put("token", makeToken(studentId, sessionId, act));
	}

	/**
	 * Lowercase hex MD5 of studentId + sessionId + act (UTF-8); a null id counts as "", as it
	 * does for a request that sends that field empty or not at all.
	 */
	public static String makeToken(String studentId, String sessionId, String act) {
		return ActivityUtil.hash((studentId == null ? "" : studentId)
				+ (sessionId == null ? "" : sessionId) + act);
	}

	/** The address that streams the video of that id. */
	public static String getVideoUrl(String videoId) {
		// Uri.encode escapes the id, so a space becomes %20 and a slash becomes %2F, and the id
		// stays a single path segment.
		return url + "video/" + Uri.encode(videoId);
	}

	/**
	 * The address the video of that id (a download's file name) is downloaded from; the file
	 * starts with 2 bytes the player skips.
	 */
	public static String resolveUrl(String fileName) {
		return url + "download/" + Uri.encode(fileName);
	}
}
