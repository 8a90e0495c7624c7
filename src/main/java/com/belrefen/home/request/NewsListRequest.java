/*
 * Fetches one page of news summaries. The constructor fixes the page number and list type in the
 * params map, and buildParams adds the project id, target url and signature when the request runs.
 * onResult turns each entry of data.list into a NewsItem kept in newsList, which the caller reads
 * through getNewsList once the result arrives.
 */
package com.belrefen.home.request;

import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.home.model2.NewsItem;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NewsListRequest extends JsonStatusThread {

	private List newsList;
	private Map params;
	private NewsItem newsItem;
	private String listType;

	public NewsListRequest(ResultListener listener, short what, int page) {
		super(listener, what);
		params = new ArrayMap<String, String>();
		params.put("page", String.valueOf(page));
		params.put("type", "list");
		listType = "list";
	}

	public List getNewsList() {
		return newsList;
	}

	@Override
	protected boolean onResult(String result) throws JSONException {
		boolean isSucceed = false;
		if (result != null) {
			JSONObject json = new JSONObject(result);
			setResult(json.optInt("status"),
					json.optString("ret"));
			// 请求成功
			if (3 == status) {
				JSONObject oData = json.optJSONObject("data");
				if ("list".equals(listType)) {
					JSONArray newsAry = oData.optJSONArray("list");
					if (null != newsAry) {
						// newsList is only replaced when the array exists, so a reply without
						// data.list leaves the earlier value in place.
						newsList = new ArrayList();
						for (int i = 0; i < newsAry.length(); i++) {
							JSONObject jNews = newsAry.getJSONObject(i);
							newsItem = new NewsItem();
							newsItem.setImageUrl(jNews.optString("litpic"));
							newsItem.setRegDate(jNews.optLong("regdate"));
							// title and bdid use getString, so one entry missing either throws and
							// aborts the whole page, while the other fields fall back to defaults.
							newsItem.setTitle(jNews.getString("title"));
							newsItem.setUrl(jNews.optString("arcurl"));
							newsItem.setId(jNews.getString("bdid"));
							newsList.add(newsItem);
						}
					}
				} else if ("xp".equals(listType)) {
					JSONObject oXQ = oData.optJSONObject("xq");
					if (null != oXQ) {
						newsItem = new NewsItem();
						newsItem.setUrl(oXQ.getString("arcurl"));
						newsItem.setTitle(oXQ.getString("title"));
						newsItem.setImageUrl(oXQ.getString("litpic"));
						newsItem.setDetail(oXQ.getString("detail"));
					}
				}
				// Success is reported for status 3 even when no list was parsed.
				isSucceed = true;
			}
		}
		return isSucceed;
	}

	@Override
	protected Map buildParams() {
		this.url = ApiConfig.url;
		params.put("project_id",
				String.valueOf(8));
		ApiConfig.sign(params, "getBdInfo");
		return params;
	}
}
