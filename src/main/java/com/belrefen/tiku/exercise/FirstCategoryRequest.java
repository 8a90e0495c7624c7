/*
 * Loads the top-level question categories for the current user's project and subject. buildParams
 * signs those two values under "getFirstCate", and parseData expects the reply body to be a bare
 * JSON array, mapping each element to a CatItem.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.model.CatItem;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class FirstCategoryRequest extends JsonTask {

	public List categories;

	public FirstCategoryRequest(ResultListener listener, short reqId) {
		super(listener, reqId);

		this.url = ApiConfig.url;
	}

	@Override
	protected void parseData(String jsonData) throws JSONException {
		// The body must be a JSON array; anything else throws JSONException out of parseData. An
		// empty array yields an empty categories list.
		JSONArray array = new JSONArray(jsonData);
		JSONObject obj;
		int size = array.length(),
		i;

		categories = new ArrayList();
		for (i = 0; i < size; ++i) {
			// getJSONObject throws if an element is not an object, which stops the parse and
			// leaves a partly filled list.
			obj = array.getJSONObject(i);
			CatItem item = new CatItem();
			item.setIcid(obj.optInt("icid"));
			item.setTitle(obj.optString("title"));
			// Percent comes from "exam_rate" and study percent from "alread_do_rate"; a missing
			// key gives 0.
			item.setPercent(obj.optInt("exam_rate"));
			item.setStudyPercent(obj.optInt("alread_do_rate"));
			item.setNum(obj.optInt("num"));
			categories.add(item);
		}
	}

	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();

		params.put("project_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getProjectId())).toString());
		params.put("subject_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getVipLevel())).toString());
		ApiConfig.sign(params, "getFirstCate");

		return params;
	}
}
