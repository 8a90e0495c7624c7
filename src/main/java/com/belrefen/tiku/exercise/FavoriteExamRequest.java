/*
 * Sets or clears a question's favourite mark. The constructor stores the item id and the isdel
 * flag, and isFavorite is true only when isdel is 2. buildParams signs these with paper_id and
 * course_id fixed at "0", and parseData ignores the reply body.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.base.JsonTask;
import com.belrefen.util.http.ResultListener;

import java.util.Map;

public class FavoriteExamRequest extends JsonTask {

	private int itemId;
	private int isDelete;

	public boolean isFavorite;

	public FavoriteExamRequest(int id, int isdel, ResultListener listener, short reqId) {
		super(listener, reqId);

		itemId = id;
		isDelete = isdel;
		isFavorite = isdel == 2;
		this.url = ApiConfig.url;
	}

	@Override
	protected void parseData(String jsonData) {
		return;
	}

	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();

		params.put("item_id", new StringBuilder(String.valueOf(itemId)).toString());
		params.put("isdel", new StringBuilder(String.valueOf(isDelete)).toString());
		params.put("paper_id", "0");
		params.put("course_id", "0");
		ApiConfig.sign(params, "favoriteExam");
	
		return params;
	}

}
