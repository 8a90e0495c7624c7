/*
 * Fetches the list of wrong or favourite questions for the category held in the exam session and
 * turns the JSON reply into Question objects. buildParams reads the session's ExamRecord and the
 * user's project and subject, and signs them with the stored type. onResult parses a status-100
 * reply's data array, attaching "sonitem" entries as children of type-5 questions; on any other
 * status it keeps the "ret" text in errorMessage. Both branches then pass the raw message to the
 * parent's onResult and return its result.
 */
package com.belrefen.tiku.exercise;

import android.os.RemoteException;
import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.model.ExamRecord;
import com.belrefen.tiku.model.Question;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.util.http.HttpThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class ErrorOrFavoriteListRequest  extends HttpThread {
	
	/**
	 * Null until a status-100 reply with a data array arrives; an empty array gives an empty list.
	 */
	public List items;
	public String errorMessage;
	
	/**
	 * 收藏或者错题的类型
	 */
	private int type;

	public ErrorOrFavoriteListRequest(ResultListener listener,short requestIsChange,int type) {
		super(listener, requestIsChange);
		this.type = type;
		this.url = ApiConfig.url;
	}
	
	
	
	@Override
	protected boolean onResult(String msg) throws RemoteException, UnsupportedEncodingException, JSONException{
		JSONObject obj = new JSONObject(msg);
		
		JSONArray array;
		JSONArray sonArray;
		JSONObject item;
		Question question;

		int status = obj.optInt("status");
		
		if (100 == status) {

			array = obj.optJSONArray("data");
			// A missing data array leaves items null, while an empty one leaves it as an empty
			// list.
			if (null != array) {

				items = new ArrayList();

				int i, length;
				length = array.length();
				for (i = 0; i < length; ++i) {

					item = array.getJSONObject(i);
					question = parseItem(item);

					// Only type-5 questions read "sonitem"; any other type ignores it even if the
					// key is present.
					if (question.getType() == 5) {

						sonArray = item.optJSONArray("sonitem");
						if (null != sonArray && sonArray.length() > 0) {

							int sonLength = sonArray.length();
							for (int j = 0; j < sonLength; ++j) {

								// The parent JSON is not read again after this point, so item can
								// hold each child in turn.
								item = sonArray.getJSONObject(j);
								Question mQuestion = parseItem(item);
								if (null != mQuestion) {
									question.addChild(mQuestion);
								}
							}
						}
					}
					items.add(question);
				}
			}
		}else{
			errorMessage = obj.optString("ret");
		}
		
		return super.onResult(msg);
	}

	/**
	 * Returns null only for null input. The answer comes from "yanswer", favourite is true only
	 * when isfavorite equals 2, and missing numbers default to 0 through optInt.
	 */
	private Question parseItem(JSONObject item) {

		if (null == item) {
			return null;
		}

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
	protected Map buildParams() {
		// The session must already hold an ExamRecord; if it is null, getIcid below throws
		// NullPointerException.
		ExamRecord record = ExamSession.getInstance().examRecord;

		Map params = new ArrayMap();
		
		params.put("project_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getProjectId())).toString());
		params.put("subject_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getVipLevel())).toString());
		params.put("icid", new StringBuilder(String.valueOf(record.getIcid())).toString());
		params.put("num", new StringBuilder(String.valueOf(record.getNum())).toString());
		params.put("type", new StringBuilder(String.valueOf(type)).toString());
		ApiConfig.sign(params, "errorOrFavoriteList");
		
		return params;
	}
	
}
