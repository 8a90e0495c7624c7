/*
 * Reads and writes the chosen subject's id and name under two preference keys. It also reports the
 * student id from UserInfo in the same text form that ApiConfig.sign sends.
 */
package com.belrefen.common.util;

import android.content.Context;

import com.belrefen.account.data.UserInfo;
import com.belrefen.storage.PrefUtil;

/**
 * The subject the user studies. It is kept in PrefUtil, so the choice survives a restart; id 0
 * means none was chosen yet.
 */
public final class RequestBuilder {

	private final Context context;

	private RequestBuilder(Context context) {
		// Keeps the application context, so a builder made from an activity does not hold on to
		// that activity.
		this.context = context.getApplicationContext();
	}

	public static RequestBuilder getInstance(Context context) {
		// The state is all in PrefUtil, so a builder on the caller's context is as good as a kept one.
		return new RequestBuilder(context);
	}

	public int getSubjectId() {
		return PrefUtil.getInt(context, "subjectId", 0);
	}

	/**
	 * The id and the name are stored separately; set both so they describe the same subject.
	 */
	public void setSubjectId(int id) {
		PrefUtil.putInt(context, "subjectId", id);
	}

	/** The subject's name, "" when none was chosen. */
	public String getSubjectName() {
		return PrefUtil.getString(context, "subjectName", "");
	}

	public void setSubjectName(String name) {
		PrefUtil.putString(context, "subjectName", name);
	}

	/** The signed-in student's id as text, "0" when logged out. */
	public String getUserId() {
		return String.valueOf(UserInfo.getInstance().getStudentId());
	}
}
