/*
 * Builds, in its constructor, a signed parameter map for generating a paper from knowledge-point
 * categories. The map holds the user's project and subject, a fixed etype "1", type_flag "point"
 * and from "null", plus the caller's icids, count, items_type and rank. buildParams only sets the
 * URL and returns that map.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.util.http.ResultListener;

import java.util.Map;

/**
 * 生成操作的request
 * 
 */
public final class CreatePointPaperRequest extends PaperRequest {

	private String cacheKey = "createPaper";
	private String typeOne="0";
	private String typeZero="1";
	private Map params = new ArrayMap();

	public CreatePointPaperRequest(ResultListener listener, short reqId,String icids,String num,boolean hasPid,String items_type,String rank) {
		super(listener, reqId);
		
		params.put("project_id", UserInfo.getInstance().getProjectId() + "");
		params.put("subject_id", UserInfo.getInstance().getVipLevel() + "");
		params.put("etype", "1");
		params.put("icids", icids);
		params.put("num", num);
		params.put("type_flag", "point");
		// When hasPid is true, type is sent as "0" through typeOne; when false, it is sent as "1"
		// through typeZero.
		if(hasPid){
			params.put("type", typeOne);
		}else{
			params.put("type", typeZero);
		}
		params.put("items_type", items_type);
		params.put("rank", rank);
		params.put("from", "null");
		
		ApiConfig.sign(params, cacheKey);
	}

	@Override
	protected final Map buildParams() {
		url = ApiConfig.url;
		return params;
	}
}
