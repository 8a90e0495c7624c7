/*
 * Fetches the detail of a single question by item id and wraps it in a one-element list. onResult
 * always stores "status" and "ret". If "data" is an object, it parses it and, for type 5, adds
 * each object in "sonitem" as a child. Finally the raw reply goes to the parent's onResult, whose
 * result is returned.
 */
package com.belrefen.tiku.exercise;

import android.os.RemoteException;
import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.model.Question;
import com.belrefen.util.http.HttpThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class OneItemDetailRequest extends HttpThread {

	private int itemId;

	public List items;
	public String message;
	public int status;

	public OneItemDetailRequest(ResultListener listener, short requestIsChange,int itemId) {
		super(listener, requestIsChange);
		this.itemId = itemId ;
		this.url = ApiConfig.url;
	}
	
	/**
	 * The answer comes from "yanswer", favourite is true only when isfavorite equals 2, and
	 * missing numbers default to 0.
	 */
	private Question parseItem(JSONObject item) {

		Question question = new Question();

		question.setItemId(item.optInt("item_id"));
		question.setType(item.optInt("type"));
		question.setAnswer(item.optString("yanswer"));
		question.setFavorite(2 == item.optInt("isfavorite"));
		question.setNoteCount(item.optInt("notenum"));
		question.setKnowledgePointTags(item
				.optJSONArray("knowledge_point_tag"));

		return question;
	}
	
	@Override
	protected boolean onResult(String msg) throws RemoteException, UnsupportedEncodingException, JSONException{
		JSONObject obj = new JSONObject(msg);
		JSONArray array;
		JSONObject item;
		status = obj.optInt("status");
		message = obj.optString("ret");
		
		item = obj.optJSONObject("data");
		// When data is absent or not an object, items stays null whatever the status.
		if (null != item) {
			items = new ArrayList();
			Question question = parseItem(item);

			if (question.getType() == 5) {

				array = item.optJSONArray("sonitem");
				if (null != array && array.length() > 0) {

					int length = array.length(), i;
					for (i = 0; i < length; ++i) {
						item = array.optJSONObject(i);
						// Non-object entries in sonitem are skipped rather than throwing, because
						// optJSONObject returns null for them.
						if (null == item) {
							continue;
						}

						Question mQuestion = parseItem(item);
						if (null != mQuestion) {
							question.addChild(mQuestion);
						}
					}
				}
			}

			items.add(question);
		}
		return super.onResult(msg);
	}
	
	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();

		params.put("item_id", new StringBuilder(String.valueOf(itemId)).toString());
		ApiConfig.sign(params, "getOneItemDetails");

		return params;
	}

}
