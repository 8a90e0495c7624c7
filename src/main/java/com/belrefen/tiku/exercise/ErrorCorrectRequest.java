/*
 * Submits a user's error report about one question and records any failure message. It extends
 * HttpAsyncTask directly. buildParams signs the question, course, error type and text for
 * "correct", and onResult checks the reply status.
 */
package com.belrefen.tiku.exercise;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.util.http.HttpAsyncTask;
import com.belrefen.util.http.ResultListener;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 提交纠错请求
 * 
 */
public class ErrorCorrectRequest extends HttpAsyncTask {

	private int questionId;

	private int courseId;

	private int errorType;

	private String errorString;

	public ErrorCorrectRequest(int questionId, int courseId, int errorType,
			String errorString, ResultListener resultListener, short tag) {
		super(resultListener, tag);
		this.questionId = questionId;
		this.courseId = courseId;
		this.errorType = errorType;
		this.errorString = errorString;
		url = ApiConfig.url;
	}

	/**
	 * Stays null on success. When the status is not 100, it is set to the reply's "ret" text.
	 */
	public String errorMessage;

	@Override
	protected Map buildParams() {
		Map params = new HashMap();
		params.put("question_id", String.valueOf(questionId));
		// A courseId of 0 is replaced by the questionId; for example, questionId 42 with courseId
		// 0 sends course_id "42".
		params.put("course_id", String.valueOf(courseId == 0 ? questionId
				: courseId));
		params.put("error_type", String.valueOf(errorType));
		params.put("error_string", errorString);
		ApiConfig.sign(params, "correct");
		return params;
	}

	@Override
	protected void onResult(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);

		int status = jo.optInt("status");
		// Only status 100 counts as success. A missing status reads as 0, so errorMessage is
		// filled.
		if (100 == status)
			// 提交成功
			return;
		else
			errorMessage = jo.optString("ret");
	}
}
