/*
 * Adds status parsing for JSON responses: parseJson reads the integer "status" and string "ret"
 * fields, and setResult maps the code to a small status value stored with the message; showError
 * turns that status into a toast.
 */
package com.belrefen.util.http;

import android.content.Context;

import com.belrefen.common.R;
import com.belrefen.common.util.CommonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class JsonStatusThread extends HttpThread {

	public int status = -1;
	public String message = "";

	public JsonStatusThread(ResultListener listener, short resultCode) {
		super(listener, resultCode);
	}

	public static void showError(Context c, int status, String ret) {

		switch (status) {
		case 0:
			CommonUtils.getToast(c).show(R.string.gen_network_error);
			break;
		case 2:
			CommonUtils.getToast(c).show(ret);
			break;
		default:
			break;
		}
	}

	/**
	 * Example: 2100 gives 3, 5322 gives 5, and any unlisted code, such as 200, gives 2.
	 */
	protected void setResult(int code, String msg) {
		switch (code) {
		case -1:
			status = 0;
			break;
		case 101:
		case 102:
		case 999:
		case 5102:
			status = 4;
			break;
		case 100:
		case 2100:
		case 5100:
			status = 3;
			break;
		case 104:
		case 105:
			status = 1;
			break;
		case 2107:
		case 2103:
			status = 6;
			break;
		case 5322:
			status = 5;
			break;
		default:
			status = 2;
			break;
		}
		message = msg;
	}

	protected void parseJson(String res) throws JSONException {

		JSONObject o = new JSONObject(res);
		// A missing or null status becomes -1, which setResult maps to 0.
		int code = o.isNull("status") ? -1 : o.getInt("status");
		String ret = o.isNull("ret") ? null : o.getString("ret");
		setResult(code, ret);
	}
}
