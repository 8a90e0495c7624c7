/*
 * Loads every question of one category for one-by-one practice and rebuilds the parent/child
 * structure from a flat JSON array. parseItem keeps only types 1, 2, 3, 5 and 7 and copies the
 * correct answer, the user's answer and the correctness flag. parseData puts items with pid 0 into
 * the result in order, numbering them, and attaches the rest to the type-5 parent whose item id
 * equals their pid.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneByOneItemRequest extends JsonTask {

	private int icid;

	public List items;

	public OneByOneItemRequest(int categoryID, ResultListener listener, short reqId) {
		super(listener, reqId);

		icid = categoryID;
		this.url = ApiConfig.url;
	}

	/**
	 * A linear scan over the accepted types; any other type makes parseItem return null, so the
	 * item is skipped.
	 */
	private boolean isSupportedType(int type) {
		int[] supportedTypes = {1, 2, 3, 5, 7};
		for (int t : supportedTypes) {
			if (type == t) {
				return true;
			}
		}
		return false;
	}

	private Question parseItem(JSONObject item) {
		if (!isSupportedType(item.optInt("type"))) {
			return null;
		}
		int result;
		Question question = new Question();
		question.setItemId(item.optInt("item_id"));
		question.setType(item.optInt("type"));
		question.setPid(item.optInt("pid"));
		question.setOptionCount(item.optInt("partnum"));
		question.setAnswer(item.optString("correct_answer"));

		// A real user answer marks the question as answered and submitted. An empty value or the
		// literal text "null" in any case counts as no answer.
		String userAnswer = item.optString("userAnswer");
		if (!TextUtils.isEmpty(userAnswer) && !"null".equalsIgnoreCase(userAnswer)) {
			question.setUserAnswer(userAnswer);
			question.setAnswered(true);
			question.setSubmitted(true);
		}

		// istrue becomes the status. An empty value, "null" or a non-numeric value gives 0, so "1"
		// gives 1 and "abc" gives 0.
		String istrue = item.optString("istrue");
		if (TextUtils.isEmpty(istrue) || "null".equalsIgnoreCase(istrue)) {
			result = 0;
		} else {
			try {
				result = Integer.parseInt(istrue);
			} catch (NumberFormatException e) {
				result = 0;
			}
		}
		question.setStatus(result);

		question.setFavorite(2 == item.optInt("is_favorite"));
		question.setNoteCount(item.optInt("notenum"));
		question.setKnowledgePointTags(item.optJSONArray("knowledge_point_tag"));

		return question;
	}

	@Override
	protected void parseData(String jsonData) throws JSONException {
		JSONArray array = new JSONArray(jsonData);
		List children = null;
		int size = array.length(), i;

		Question item;
		List parents = new ArrayList();
		children = new LinkedList();
		for (i = 0; i < size; ++i) {

			item = parseItem(array.getJSONObject(i));
			if (null == item) {
				continue;
			}

			// The index is the position among kept parents. For [P(pid 0), C(pid P), Q(pid 0)], P
			// gets 0 and Q gets 1.
			if (item.getPid() == 0) {
				item.setIndex(parents.size());
				parents.add(item);
			} else {
				children.add(item);
			}
		}

		List subs;
		Question sub;
		int subSize = children.size();
		// Only type-5 parents receive children, and a child whose pid matches no such parent is
		// dropped. subSize counts children not yet placed, so both loops stop once all are
		// attached.
		if (subSize > 0) {
			size = parents.size();
			for (i = 0; i < size; ++i) {
				item = (Question) parents.get(i);
				if (item.getType() == 5) {
					subs = children;
					for (Iterator iter = subs.iterator(); iter.hasNext();) {
						sub = (Question) iter.next();
						if (sub.getPid() == item.getItemId()) {
							// A matched child keeps its own item id. It is removed so later
							// parents do not scan it again.
							item.addChild(sub);
							iter.remove();
							if (--subSize <= 0) {
								break;
							}
						}
					}
				}
				if (subSize <= 0) {
					break;
				}
			}
		}
		// items holds only top-level questions; the children are reached through their parents.
		items = parents;
	}

	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();

		params.put("icid", new StringBuilder(String.valueOf(icid)).toString());
		ApiConfig.sign(params, "doItemOneByOne");

		return params;
	}
}
