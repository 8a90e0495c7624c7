/*
 * Builds the signed parameters for a paper-creation call once, in the constructor, from the
 * current user's project and subject values, the given paper id and the exam session's question
 * index. buildParams then only sets the URL and returns that same map.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.util.http.ResultListener;

import java.util.Map;

public final class CreatePaperRequest extends PaperRequest {

	private String cacheKey = "createPaper";
	private Map params = new ArrayMap();

	public CreatePaperRequest(ResultListener listener, short reqId,String pid) {
		super(listener, reqId);

		// These values are read once here, so later changes to the user or exam session do not
		// reach this request's parameters.
		params.put("subject_id", UserInfo.getInstance().getVipLevel() + "");
		params.put("project_id", UserInfo.getInstance().getProjectId() + "");
		params.put("paper_id", pid);
		params.put("etype", new StringBuilder(String.valueOf(ExamSession.getInstance().questionIndex)).toString());
		ApiConfig.sign(params, cacheKey);
	}

	@Override
	protected final Map buildParams() {
		url = ApiConfig.url;
		return params;
	}
}
