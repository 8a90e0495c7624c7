/*
 * Fetches the chapter list of one course (icid) together with one downloadable handout per
 * chapter. buildParams signs the id for "getItemCategoryHandout". parseData turns each array entry
 * into a ChapterItem that carries only id, title and at most one Handout, and collects them in the
 * public handouts list.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.tiku.model.Handout;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有课程章节及对应下载讲义请求
 * 
 */
public class CategoryHandoutRequest extends JsonTask {

	private int icid;

	/**
	 * Holds ChapterItem objects, one per object entry of the reply. Chapters without a handout are
	 * still included, with no handout set.
	 */
	public List handouts;

	private Map params;

	public CategoryHandoutRequest(ResultListener resultListener, short tag,
			int icid) {
		super(resultListener, tag);
		this.icid = icid;
		url = ApiConfig.url;
	}

	private ChapterItem parseCategory(JSONObject cateJsonObject) {
		if (cateJsonObject == null)
			return null;
		ChapterItem item = new ChapterItem();
		item.setIcid(cateJsonObject.optInt("icid"));
		item.setTitle(cateJsonObject.optString("title"));

		// Only the first element of the handout array is used; any further handouts are ignored.
		JSONArray handoutArray = cateJsonObject.optJSONArray("handout");

		if (handoutArray != null && handoutArray.length() > 0) {
			JSONObject jobj = handoutArray.optJSONObject(0);
			if (jobj != null) {
				Handout data = new Handout();
				// The size comes from the "sizes" key and defaults to 0 when that key is missing.
				data.setSize(jobj.optLong("sizes"));
				data.setTitle(jobj.optString("title"));
				data.setUrl(jobj.optString("url"));
				item.setHandout(data);
			}
		}
		return item;
	}

	@Override
	protected void parseData(String data) throws JSONException {
		JSONArray jArray = new JSONArray(data);

		if (jArray == null)
			return;

		// The list is created even for an empty reply array, so after a successful parse callers
		// get an empty list, not null.
		handouts = new ArrayList();

		int len = jArray.length();
		for (int i = 0; i < len; i++) {
			// Non-object entries give null here and are dropped.
			JSONObject cateJsonObject = jArray.optJSONObject(i);
			ChapterItem item = parseCategory(cateJsonObject);
			if (item != null)
				handouts.add(item);
		}
	}

	@Override
	protected Map buildParams() {
		params = new ArrayMap();
		params.put("icid", String.valueOf(icid));
		ApiConfig.sign(params, "getItemCategoryHandout");
		return params;
	}
}
