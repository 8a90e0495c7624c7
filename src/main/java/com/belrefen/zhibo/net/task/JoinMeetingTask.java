/*
 * Joins a meeting in the background. It signs the join parameters with a SHA-1 hex checksum and
 * requests the address in config.token. On success it stores the collected message list in
 * config.messages and sets config.ready. Code 1 goes to the listener afterwards, whether or not
 * the join worked.
 */
package com.belrefen.zhibo.net.task;

import android.os.AsyncTask;

import com.belrefen.util.crypto.Sha1;
import com.belrefen.util.http.ResultListener;
import com.belrefen.util.http.HttpUtil;
import com.belrefen.zhibo.message.MeetingConfig;

import java.util.ArrayList;

public final class JoinMeetingTask extends
		AsyncTask<Void, Void, String> {

	private ResultListener callback;
	private MeetingConfig config;

	public JoinMeetingTask(ResultListener callback, MeetingConfig config) {
		this.callback = callback;
		this.config = config;
	}

	@Override
	protected final String doInBackground(Void... args) {
		return requestJoin(args);
	}

	@Override
	protected final void onPostExecute(String result) {
		onJoinFinished(result);
	}

	protected String requestJoin(Void... args) {
		String fullName = config.encodeTitle();
		StringBuilder data = new StringBuilder();
		String checksum = null;
		// The signed string has the form
		// joinmeetingID=<server>&fullName=<title>&password=<userName><userId>. Its password part
		// differs from the one sent in the URL.
		data.append("joinmeetingID").append('=').append(config.server)
				.append('&').append("fullName").append('=')
				.append(config.encodeTitle()).append('&').append("password")
				.append('=').append(config.userName).append(config.userId);
		try {
			// The string is hashed as GB2312 bytes. Any failure leaves checksum null, and the
			// request is still sent.
			checksum = new Sha1().digestHex(data.toString().getBytes("GB2312"));
		} catch (Exception ex) {
			checksum = null;
		}

		String host = config.token;
		String meetingId = config.server;
		String fn = config.userName;

		ArrayList messages = new ArrayList();

		// config.token is used as the prefix, with nothing added between it and "meetingID=".
		String result = HttpUtil.getStringWithCookies(host + "meetingID="
				+ meetingId + "&fullName=" + fullName + "&password=" + fn
				+ "&checksum=" + checksum, messages);

		// ready is cleared first so a failed attempt never leaves an earlier true. A null reply,
		// or one containing "<response>", counts as failure.
		config.ready = false;
		if (result != null && result.indexOf("<response>") < 0) {
			config.messages = messages;
			config.ready = true;
		}
		return null;
	}

	protected final void onJoinFinished(String result) {
		if (callback != null) {
			callback.onResult((short) 1);
		}
		callback = null;
		config = null;
	}

}
