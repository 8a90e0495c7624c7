/*
 * Fetches the user's category tree for a given list type and converts it into nested ExamRecord
 * objects. buildParams signs the project, subject and type. onResult reads "data.list_data" from a
 * status-100 reply and parses each entry with the recursive parseItemTree. It then stores "ret" in
 * message whatever the status, and hands the raw reply to the parent's onResult.
 */
package com.belrefen.tiku.exercise;

import android.os.RemoteException;
import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.model.ExamRecord;
import com.belrefen.util.http.HttpThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MyItemListRequest extends HttpThread {

	public List items;
	public int type;
	public String message;

	public MyItemListRequest(ResultListener listener, short requestIsChange, int type) {
		super(listener, requestIsChange);
		this.type = type;
		this.url = ApiConfig.url;
	}

	private ExamRecord parseItemTree(JSONObject item) {

		ExamRecord record = new ExamRecord();
		

		record.setId(item.optInt("id"));
		record.setIcid(item.optInt("icid"));
		record.setTitle(item.optString("title"));
		record.setLevel(item.optInt("level"));
		record.setPid(item.optInt("pid"));
		record.setNum(item.optInt("num"));
		
		// Type 2 takes the count from "wrnum" and type 3 from "fanum"; any other type leaves the
		// count unset.
		switch (type) {
		case 2:
			record.setNumber(item.optInt("wrnum"));
			break;	
		case 3:
			record.setNumber(item.optInt("fanum"));
			break;
		}

		JSONArray array;
		JSONObject childItem = null;
		array = item.optJSONArray("childlist");
		// Recurses through "childlist" to any depth; hasChildren is set only when the array has at
		// least one element.
		if (null != array && array.length() > 0) {
			int length = array.length();

			for (int i = 0; i < length; ++i) {
				childItem = array.optJSONObject(i);
				ExamRecord mRecord = parseItemTree(childItem);
				record.setHasChildren(true);
				record.addChild(mRecord);
			}

		}

		return record;
	}
	
	@Override
	protected boolean onResult(String msg) throws RemoteException, UnsupportedEncodingException, JSONException{
		JSONObject obj = new JSONObject(msg);
		
		JSONArray array;
		JSONObject item;
		ExamRecord recordItem;
		
		if(100==obj.optInt("status")){
			items = new ArrayList();
			// A status-100 reply must contain a data object. list_data may be missing or empty,
			// which leaves items an empty list.
			array = obj.optJSONObject("data").optJSONArray("list_data");
			if (null!= array && array.length() > 0) {
				int length = array.length();

				for (int i = 0; i < length; ++i) {
					item = array.getJSONObject(i);
					recordItem = parseItemTree(item);
					items.add(recordItem);
				}
			}
		}
		
		// Assigned on both paths, so message holds the server text even after a successful reply.
		message = obj.optString("ret");
		
		return super.onResult(msg);
	}

	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();
		params.put("project_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getProjectId())).toString());
		params.put("subject_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getVipLevel())).toString());
		params.put("type", new StringBuilder(String.valueOf(type)).toString());
		ApiConfig.sign(params, "myItemList");
		return params;
	}

}
