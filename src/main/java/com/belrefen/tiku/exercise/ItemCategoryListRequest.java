/*
 * Fetches the question-bank category tree for the current user and flattens it into one list in
 * depth-first pre-order. The signed parameters are fixed in the constructor. parseData passes each
 * root to addCategoryNode, which appends the node's DataModel and then recurses into its
 * "childlist" with the depth one higher.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.tiku.model.DataModel;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取题库列表的请求
 */
public final class ItemCategoryListRequest extends JsonTask {

	private String cacheKey = "itemCategoryList";
	private Map params = new ArrayMap();

	public ArrayList categories;

	public ItemCategoryListRequest(ResultListener listener,short reqId) {
		super(listener,reqId);

		params.put("project_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getProjectId())).toString());
		params.put("subject_id", new StringBuilder(String.valueOf(UserInfo.getInstance().getVipLevel())).toString());
		ApiConfig.sign(params, cacheKey);
		this.url = ApiConfig.url;
	}

	@Override
	protected final void parseData(String jsonData) throws JSONException {
		JSONArray array = new JSONArray(jsonData);
		int size = array.length(), i;
		categories = new ArrayList();
		for (i = 0; i < size; ++i) {
			addCategoryNode(array.getJSONObject(i),0);
		}
	}

	@Override
	protected final Map buildParams() {
		return params;
	}
	
	/**
	 * i is the depth: roots get 0 and their children get 1. For example, root A with child B and
	 * grandchild C gives [A(0), B(1), C(2)]. A missing or JSON-null childlist stops the recursion,
	 * and hasChildren is set only when the array has at least one element.
	 */
	private void addCategoryNode(JSONObject object,int i) throws JSONException{
		DataModel mDataModel = new DataModel(object,i,(byte) 0);
		categories.add(mDataModel);
		if(!object.isNull("childlist")){
			JSONArray trees = object.getJSONArray("childlist");
			int childNum=0;
			for (int j = 0; j < trees.length(); j++) {
				addCategoryNode(trees.getJSONObject(j), i+1);
				childNum+=1;
			}
			if(childNum>0)mDataModel.hasChildren = true;
		}
	}
}
