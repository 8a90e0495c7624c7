/*
 * Sends a signed "exportPaper" request for a single paper, identified by the pdid given at
 * construction, to ApiConfig.url. The parameter map is rebuilt each time buildParams runs.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.util.http.ResultListener;

import java.util.Map;

public class ExportPaperRequest extends PaperRequest {

	private int pdid;

	public ExportPaperRequest(ResultListener l, short requestId, int id) {
		super(l, requestId);
		pdid = id;
		url = ApiConfig.url;
	}

	@Override
	protected Map buildParams() {
		Map params = new ArrayMap();

		params.put("pdid", new StringBuilder(String.valueOf(pdid)).toString());
		ApiConfig.sign(params, "exportPaper");

		return params;
	}

}
