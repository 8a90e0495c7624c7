/*
 * Fetches the current user's ability assessment and turns the JSON object reply into an
 * AbilityAssessment. buildParams sends the project id and VIP level, signed for the
 * "abilityAssess" method. parseData then fills the public assessment field, which callers read
 * after the task completes.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.model.AbilityAssessment;
import com.belrefen.tiku.model.AbilityItem;
import com.belrefen.util.http.ResultListener;

import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 能力评估
 * 
 */
public class AbilityAssessRequest extends JsonTask {

	public AbilityAssessRequest(ResultListener resultListener, short tag) {
		super(resultListener, tag);
	}

	private Map params;
	public AbilityAssessment assessment;

	/**
	 * Each scalar field is read with an opt getter, so a missing key yields 0, "" or the given
	 * default instead of throwing.
	 */
	@Override
	protected void parseData(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		if (jo != null) {
			assessment = new AbilityAssessment();
			// Only the value 1 marks the course as recommended; 0, a missing key or any other
			// number gives false.
			assessment.setRecommended(jo.optInt("isrecommend") == 1);
			assessment.setRecommendCourseId(jo.optInt("recommend_course_id"));
			assessment.setRecommendCourseName(jo
					.optString("recommend_course_name"));
			assessment.setReportTime(jo.optString("report_time"));
			assessment.setDoneCount(jo.optInt("item_total"));
			assessment.setStudySuggest(jo.optString("study_suggest"));
			assessment.setAssessSuggest(jo.optString("assess_suggest"));
			// A missing or non-numeric score becomes -1, which keeps it apart from a real score of
			// 0.
			assessment.setScore((float) jo.optDouble("score",-1d));

			JSONArray jsonArray = jo.optJSONArray("trend_analysis");
			if (jsonArray != null && jsonArray.length() > 0) {
				int length = jsonArray.length();
				for (int i = 0; i < length; i++) {
					// getJSONObject throws JSONException if a trend entry is not an object, and
					// that aborts the whole parse.
					AbilityItem item = new AbilityItem(
							jsonArray.getJSONObject(i));
					assessment.addTrendItem(item);
				}
			}
		}
	}

	@Override
	protected Map buildParams() {
		url = ApiConfig.url;
		params = new ArrayMap();
		params.put("project_id", String.valueOf(UserInfo.getInstance()
				.getProjectId()));
		// The subject_id parameter carries the user's VIP level.
		params.put("subject_id", String.valueOf(UserInfo.getInstance()
				.getVipLevel()));
		ApiConfig.sign(params, "abilityAssess");
		return params;
	}
}
