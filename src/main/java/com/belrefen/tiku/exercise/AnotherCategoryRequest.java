/*
 * Loads the chapter tree for one course id (icid) and sums up progress across it. buildParams
 * signs a request with that id for "getAnotherCate". parseData reads a JSON array of top-level
 * chapters, each with an optional childlist, into ChapterItem parents that hold leaf children.
 * While parsing, it also adds question counts and completed questions into totalCount and
 * totalProgress.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.model.ChapterItem;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 所有课程章节请求
 * 
 */
public class AnotherCategoryRequest extends JsonTask {

	private int icid;

	/**
	 * Stays null when the reply array is empty. Otherwise it holds only top-level ChapterItems,
	 * and subchapters are reached through their children.
	 */
	public List categories;

	/**
	 * Both totals are summed over top-level chapters only; child entries add nothing.
	 */
	public int totalCount;

	public int totalProgress;

	private Map params;

	public AnotherCategoryRequest(ResultListener resultListener, short tag,
			int icid) {
		super(resultListener, tag);
		this.icid = icid;
		url = ApiConfig.url;
	}

	/**
	 * Copies the shared fields onto a ChapterItem and returns null only for a null object, so
	 * callers can skip missing entries. already_rate is stored as the rate, which parseData treats
	 * as a percentage.
	 */
	private ChapterItem parseCategory(JSONObject cateJsonObject) {
		if (cateJsonObject == null)
			return null;
		ChapterItem item = new ChapterItem();
		item.setIcid(cateJsonObject.optInt("icid"));
		item.setId(cateJsonObject.optInt("id"));
		item.setNum(cateJsonObject.optInt("num"));
		item.setTitle(cateJsonObject.optString("title"));
		item.setRate(cateJsonObject.optInt("already_rate"));
		return item;
	}

	@Override
	protected void parseData(String data) throws JSONException {
		JSONArray jArray = new JSONArray(data);

		int len = jArray.length();

		if (len <= 0)
			return;

		categories = new ArrayList();

		JSONObject cateJsonObject;
		JSONObject cJsonObject;
		ChapterItem parent, child;
		JSONArray childlist;
		for (int i = 0; i < len; i++) {
			cateJsonObject = jArray.getJSONObject(i);
			parent = parseCategory(cateJsonObject);

			if (parent == null)
				continue;

			totalCount += parent.getNum();
			// Integer arithmetic truncates per chapter: num 7 at rate 50 adds 7*50/100 = 3, not
			// 3.5. Multiplying before dividing keeps small rates from dropping to 0.
			totalProgress += parent.getNum() * parent.getRate() / 100;

			childlist = cateJsonObject.optJSONArray("childlist");

			if (childlist != null) {
				int size = childlist.length();
				for (int j = 0; j < size; j++) {
					// optJSONObject gives null for a non-object entry, parseCategory passes that
					// null through, and the child is skipped.
					cJsonObject = childlist.optJSONObject(j);
					child = parseCategory(cJsonObject);
					if (child == null)
						continue;
					child.setLeaf(true);
					parent.addChild(child);
				}
			}
			// Parents are marked non-leaf even when childlist is absent or empty.
			parent.setLeaf(false);
			categories.add(parent);
		}
	}

	@Override
	protected Map buildParams() {
		params = new ArrayMap();
		params.put("icid", String.valueOf(icid));
		ApiConfig.sign(params, "getAnotherCate");
		return params;
	}
}
