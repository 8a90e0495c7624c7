/*
 * Requests the list of test papers. The constructor builds and signs the parameter map once, and
 * buildParams returns it unchanged. onResult turns the data array of a status 100 reply into Paper
 * objects held in papers.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.adapter.ExamSession;
import com.belrefen.tiku.model.Paper;
import com.belrefen.util.http.HttpAsyncTask;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 测试题请求
 */
public class TestPaperRequest extends HttpAsyncTask {

    private String         action = "testPaper";
    /**
     * Stays null when the reply is null, its status is not 100, or the data array is empty;
     * otherwise it holds one Paper per array element, in reply order.
     */
    public ArrayList<Paper> papers;
    private Map            params;

    public TestPaperRequest(ResultListener handler, short handlerWhat) {
        super(handler, handlerWhat);
        url = ApiConfig.url;
        params = new ArrayMap<String, String>();
        // "act" is put here and action is also passed to sign.
        params.put("act", action);
        // The paper type follows the shared ExamSession: questionIndex 4 sends type 2, and any
        // other index, such as 0 or 3, sends type 1.
        if (ExamSession.getInstance().questionIndex == 4) {
            params.put("type", String.valueOf(2));
        } else {
            params.put("type", String.valueOf(1));
        }
        params.put("project_id",
                new StringBuilder(String.valueOf(UserInfo.getInstance()
                        .getProjectId())).toString());
        params.put("subject_id",
                new StringBuilder(String.valueOf(UserInfo.getInstance()
                        .getVipLevel())).toString());
        ApiConfig.sign(params, action);
    }

    @Override
    protected final Map buildParams() {
        return params;
    }

    @Override
    protected final void onResult(String res) throws JSONException {
        if (res != null) {
            JSONObject temp = new JSONObject(res);
            // getInt and getJSONArray throw JSONException when status or data is missing, instead
            // of falling back to a default.
            if (temp.getInt("status") == 100) {
                JSONArray list = temp.getJSONArray("data");
                if (list.length() > 0) {
                    papers = new ArrayList<Paper>();
                    for (int i = 0; i < list.length(); i++) {
                        Paper p = new Paper(list.getJSONObject(i));
                        papers.add(p);
                    }
                }
            }
        }
    }
}
