/*
 * Fetches exam-time data from ApiConfig.url and parses the JSON reply. buildParams supplies a map
 * signed by ApiConfig.sign under "CpaExamTime". onResult logs and parses the reply, stores the
 * "status" and "ret" fields via setResult, and, only when status is 3, copies year, month, date
 * and examDay from the "data" object into fields. Both methods override JsonStatusThread hooks.
 * Until a status-3 reply has been parsed, the getters return null.
 */
package com.belrefen.cpa.examtime;

import android.content.Context;
import android.os.RemoteException;

import com.belrefen.common.R;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CpaExamTimeRequest extends JsonStatusThread {

	private String year;
	private String month;
	private String date;
	private String examDay;
	private final String examTimeKey = "CpaExamTime";
	private Context context;

	public CpaExamTimeRequest(ResultListener _listener,
			short _desctriptionResId, Context context) {
		super(_listener, _desctriptionResId);
		// url is an inherited field; it is set here so every request built by this constructor
		// targets ApiConfig.url.
		url = ApiConfig.url;
		this.context = context;
	}

	public String getYear() {
		return year;
	}

	private HashMap hashMap;

	@Override
	protected boolean onResult(String result) throws RemoteException,
			UnsupportedEncodingException, JSONException {
		// buildParams is called again here just for logging, which replaces hashMap with a freshly
		// signed map.
		Logger.logResponse(buildParams(), url, result);
		if (!CommonUtils.isEmpty(result)) {
			JSONObject objCourse = new JSONObject(result);
			// getInt and getString throw JSONException when the key is absent, so a reply without
			// "status" or "ret" ends onResult before setResult runs.
			status = objCourse.getInt("status");
			message = objCourse.getString("ret");
			setResult(status, message);
			// Only status 3 fills the fields. Any other status leaves them as they were, null on a
			// fresh object.
			if (status == 3) {
				objCourse = objCourse.getJSONObject("data");
				setYear(objCourse.getString("year"));
				setMonth(objCourse.getString("month"));
				setDate(objCourse.getString("date"));
				setExamDay(objCourse.getString("examDay"));
			}
		} else {
			// An empty or null reply shows the no-network toast, but execution still falls through
			// to super.onResult with that same result.
			CommonUtils.getToast(context).show(
					R.string.no_net_exception);
		}

		return super.onResult(result);
	}

	public String getMonth() {
		return month;
	}

	public void setYear(String year) {
		this.year = year;
	}

	public String getDate() {
		return date;
	}

	public void setMonth(String month) {
		this.month = month;
	}

	public String getExamDay() {
		return examDay;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setExamDay(String examDay) {
		this.examDay = examDay;
	}

	@Override
	protected Map buildParams() {
		// A new map is built and signed on each call, so no parameters carry over from an earlier
		// call.
		hashMap = new HashMap();
		ApiConfig.sign(hashMap, "CpaExamTime");
		return hashMap;
	}

}
