/*
 * Request that passes a course id to ApiConfig.sign under the judgeCourse action, sends it to the
 * configured API URL, and records the reply's status and ret before the superclass handles the
 * JSON. The parameter map is built once in the constructor, and buildParams returns it while
 * setting the url.
 */
package com.belrefen.common.base;

import android.os.RemoteException;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

public class JudgeCourseRequest extends JsonStatusThread {

	private  Map				params	= new android.support.v4.util.ArrayMap();

	public JudgeCourseRequest(ResultListener dispatcher, short code,int courseId) {
		super(dispatcher, code);
		params.put("course_id", String.valueOf(courseId));
		ApiConfig.sign(params,"judgeCourse");
	}

	@Override
	protected boolean onResult(String json) throws RemoteException, UnsupportedEncodingException, JSONException {
		JSONObject temp = new JSONObject(json);
		setResult(temp.optInt("status"), temp.optString("ret"));
		return super.onResult(json);
	}



	@Override
	protected Map buildParams() {
		url = ApiConfig.url;
		return params;
	}

}
