/*
 * Sends a signed "emptyOnebyOneData" request for one category id and records the reply's "status"
 * and "ret" fields without interpreting them; callers read status and message afterwards. Missing
 * fields leave status 0 and message empty.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.util.http.HttpAsyncTask;
import com.belrefen.util.http.ResultListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ItemEmptyCheckRequest extends HttpAsyncTask {

	private int icid ;
	public int status;
	public String message;
	
	public ItemEmptyCheckRequest(ResultListener listener, short reqId,int icid) {
		super(listener, reqId);
		this.icid = icid;
		this.url = ApiConfig.url;
	}

	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();
		params.put("icid", new StringBuilder(String.valueOf(icid)).toString());
		ApiConfig.sign(params, "emptyOnebyOneData");
		return params;
	}

	@Override
	protected void onResult(String resultMsg) throws JSONException {
		JSONObject object = new JSONObject(resultMsg);
		status = object.optInt("status");
		message = object.optString("ret");
	}
}
