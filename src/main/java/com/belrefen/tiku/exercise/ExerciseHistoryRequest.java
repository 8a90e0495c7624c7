/*
 * Requests one page of the user's exercise history and parses it into ExamHistory records. The
 * page number given to the constructor goes into the signed parameters alongside the user's
 * project and subject. onResult fills records from a status-100 reply's data array, and otherwise
 * stores the "ret" text in errorMessage.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.model.ExamHistory;
import com.belrefen.util.http.HttpAsyncTask;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ExerciseHistoryRequest extends HttpAsyncTask {

	public int pageNum;

	/**
	 * records is null after a non-100 status and a list, possibly empty, after status 100;
	 * errorMessage is set only on the non-100 path.
	 */
	public List records;
	public String errorMessage;

	public ExerciseHistoryRequest(ResultListener listener, short reqId, int pn) {
		super(listener, reqId);

		pageNum = pn;
		this.url = ApiConfig.url;
	}

	/**
	 * The paper id comes from "pdid", the time from "sub_time" as a long, and the reply's "type"
	 * field becomes the question index; missing fields give 0 or an empty string.
	 */
	private ExamHistory parseRecord(JSONObject item) {
		ExamHistory record = new ExamHistory();
		record.setPaperId(item.optInt("pdid"));
		record.setProjectId(item.optInt("project_id"));
		record.setStatus(item.optInt("status"));
		record.setSubjectId(item.optInt("subject_id"));
		record.setTime(item.optLong("sub_time"));
		record.setTitle(item.optString("title"));
		record.setQuestionIndex(item.optInt("type"));
		return record;
	}

	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();

		params.put("project_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getProjectId())).toString());
		params.put("subject_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getVipLevel())).toString());
		params.put("page_num", new StringBuilder(String.valueOf(pageNum)).toString());
		ApiConfig.sign(params, "exerciesHistoryList");
		return params;
	}

	@Override
	protected void onResult(String resultMsg) throws JSONException {
		JSONObject obj = new JSONObject(resultMsg);
		JSONObject item;
		JSONArray array;
		int status = obj.optInt("status"), size, i;
		if (100 == status) {

			// The list is created before the data check, so status 100 always leaves records
			// non-null even with no entries.
			records = new ArrayList();
			array = obj.optJSONArray("data");
			if (null != array && array.length() > 0) {

				size = array.length();
				for (i = 0; i < size; ++i) {
					item = array.getJSONObject(i);
					records.add(parseRecord(item));
				}
			}

		} else {
			errorMessage = obj.optString("ret");
		}
	}

}
