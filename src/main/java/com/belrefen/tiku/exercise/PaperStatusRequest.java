/*
 * Looks up the status of a paper and writes it back into the given Paper. The constructor builds
 * and signs the project, subject and paper_id parameters once. buildParams sets the url and hands
 * back that same map. parseData copies the reply's pdid and pstatus into the Paper's paperId and
 * status fields.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.base.JsonTask;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.model.Paper;
import com.belrefen.util.http.ResultListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PaperStatusRequest extends JsonTask {

    private Paper paper;
    /**
     * Built and signed once in the constructor; buildParams returns this same map on every call
     * rather than rebuilding it.
     */
    private Map   params;

    public PaperStatusRequest(ResultListener handler, short handlerWhat,
            Paper paper) {
        super(handler, handlerWhat);
        this.paper = paper;
        this.params = new ArrayMap<String, String>();
        // project_id is taken from getProjectId(), as in the other requests.
        params.put("project_id",
                String.valueOf(UserInfo.getInstance().getProjectId()));
        params.put("subject_id",
                String.valueOf(UserInfo.getInstance().getVipLevel()));
        params.put("paper_id", String.valueOf(paper.id));
        ApiConfig.sign(params, "getPaperStatus");

    }

    @Override
    protected void parseData(String result) throws JSONException {
        // A null result leaves paper unchanged. Missing keys set paperId and status to 0.
        if (result != null) {
            JSONObject json = new JSONObject(result);
            paper.paperId = json.optInt("pdid");
            paper.status = json.optInt("pstatus");
        }

    }

    @Override
    protected Map buildParams() {
        url = ApiConfig.url;
        return params;
    }

}
