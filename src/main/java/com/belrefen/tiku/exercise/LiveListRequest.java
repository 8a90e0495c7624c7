/*
 * Fetches one page of the user's live sessions, filtered by project id and VIP level, with fixed
 * is_finish and charges flags, signed for "getListLive". The reply is an object whose "listReturn"
 * array is parsed element by element into LiveInfo objects, kept in the public liveItems list.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.model.LiveInfo;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的直播列表请求
 * 
 */
public final class LiveListRequest extends JsonTask {

	private String method = "getListLive";
	private int pageNum;
	/**
	 * Stays null when listReturn is missing or empty.
	 */
	public List liveItems;

	public LiveListRequest(int pageNum, short tag,
			ResultListener resultListener) {
		super(resultListener, tag);
		this.pageNum = pageNum;
		url = ApiConfig.url;
	}

	@Override
	protected final void parseData(String data) throws JSONException {
		JSONObject jo = new JSONObject(data);
		if (jo != null) {
			JSONArray jArray = jo.optJSONArray("listReturn");
			if (jArray != null && jArray.length() > 0) {
				liveItems = new ArrayList();
				for (int i = 0; i < jArray.length(); i++) {
					LiveInfo liveInfo = new LiveInfo();
					// Each LiveInfo is created empty and then fills itself from its JSON object. A
					// non-object element throws and stops parsing.
					liveInfo.parse(jArray.getJSONObject(i));
					liveItems.add(liveInfo);
				}
			}
		}
	}

	@Override
	protected final Map buildParams() {
		Map params = new ArrayMap();

		params.put("project_id", String.valueOf(UserInfo.getInstance()
				.getProjectId()));
		params.put("subject_id", String.valueOf(UserInfo.getInstance()
				.getVipLevel()));
		// is_finish and charges are always sent as "1"; only page_num changes between requests.
		params.put("is_finish", "1");
		params.put("charges", "1");
		params.put("page_num", String.valueOf(pageNum));

		ApiConfig.sign(params, method);
		return params;
	}

}
