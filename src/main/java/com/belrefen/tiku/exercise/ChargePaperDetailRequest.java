/*
 * Fetches the detail of a paid paper by its id. buildParams sends a signed "getChargePaperDetail"
 * call with paper_id to ApiConfig.url. onResult reads the reply's status, ret and data fields into
 * a PaperDetail, which callers then read through getStatus, getMessage and getDetail.
 */
package com.belrefen.tiku.exercise;

import android.os.RemoteException;
import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.model.PaperDetail;
import com.belrefen.util.http.HttpThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 收费试卷详情的请求
 */
public class ChargePaperDetailRequest extends HttpThread {

    /**
     * Action name passed to ApiConfig.sign to label this call.
     */
    private final String  action = "getChargePaperDetail";
    private String        paperId;
    private PaperDetail   detail;
    private int           status;
    private String        message;
    public Map            params;

    public ChargePaperDetailRequest(ResultListener handler, short handlerWhat,
            String paperId) {
        super(handler, handlerWhat);
        url = ApiConfig.url;
        this.paperId = paperId;
    }

    public String getMessage() {
        return message;
    }

    @Override
    protected boolean onResult(String result) throws RemoteException,
            UnsupportedEncodingException, JSONException {
        super.onResult(result);
        // Each reply gets a new PaperDetail, so values from an earlier reply never carry over.
        detail = new PaperDetail();
        JSONObject res;
        JSONObject temp;
        res = new JSONObject(result);
        status = res.optInt("status");
        message = res.optString("ret");
        temp = res.optJSONObject("data");
        // Unlike the optInt and optString reads above, these getInt and getString reads throw
        // JSONException when a key is missing.
        int attemptsFreeAvaible = temp.getInt("num");
        detail.setCount(attemptsFreeAvaible);
        detail.setCoverUrl(temp.getString("img"));
        detail.setTitle(temp.getString("title"));
        detail.setPaperName(temp.getString("name"));
        return super.onResult(result);
    }

    public int getStatus() {
        return status;
    }

    /**
     * Before any reply this returns an empty PaperDetail rather than null, and it returns that
     * same instance on later calls.
     */
    public PaperDetail getDetail() {
        if (detail == null) {
            detail = new PaperDetail();
        }
        return detail;
    }

    @Override
    protected Map buildParams() {
        // A fresh map is built on every call. paper_id is put after sign, so this value
        // wins if both set that key.
        params = new ArrayMap<String, String>();
        ApiConfig.sign(params, action);
        params.put("paper_id", paperId);
        return params;
    }

}
