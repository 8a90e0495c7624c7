/*
 * Requests one page of paid papers for the current user's project and VIP level, signed for
 * "getChargePaper" with is_finish fixed to "1". parseData converts each element of the reply array
 * with ChargePaper.parse and stores the results in the public chargePapers list.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.model.ChargePaper;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

/**
 * 付费试卷列表请求
 * 
 */
public final class ChargePaperRequest extends JsonTask {

	private String method = "getChargePaper";
	private int pageNum;

	/**
	 * Stays null when the reply array is empty, so callers must check it before reading.
	 */
	public List chargePapers;

	public ChargePaperRequest(int pageNum, short tag,
			ResultListener resultListener) {
		super(resultListener, tag);
		this.pageNum = pageNum;
		url = ApiConfig.url;
	}

	@Override
	protected final void parseData(String data) throws JSONException {
		JSONArray jArray = new JSONArray(data);
		if (jArray != null && jArray.length() > 0) {
			chargePapers = new ArrayList();
			for (int i = 0; i < jArray.length(); i++) {
				// getJSONObject throws on a non-object element, which aborts the page. Results of
				// ChargePaper.parse are added as returned.
				chargePapers.add(ChargePaper.parse(jArray.getJSONObject(i)));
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
		// pageNum is sent unchanged; the caller decides which number the first page has.
		params.put("page_num", String.valueOf(pageNum));
		params.put("is_finish", "1");
		ApiConfig.sign(params, method);
		return params;
	}

}
