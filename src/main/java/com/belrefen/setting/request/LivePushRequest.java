/*
 * Sends the push-notice value to ApiConfig.url under the livePushSet action. setValue must be
 * called before start; getValue lets SettingFragment tell which setting the reply confirms.
 * Parsing follows FeedbackRequest, but empty replies are skipped through CommonUtils.isEmpty. The
 * constructor also calls disableDelay.
 */
package com.belrefen.setting.request;

import android.os.RemoteException;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播消息推送
 */
public class LivePushRequest extends JsonStatusThread {

    private HashMap params;

    private String value;
    private String action = "livePushSet";

    public LivePushRequest(ResultListener listener, short requestID) {
        super(listener, requestID);
        url = ApiConfig.url;
        disableDelay();
    }

    public String getValue() {
        return value;
    }

    @Override
    protected boolean onResult(String result) throws RemoteException,
            UnsupportedEncodingException, JSONException {
        // buildParams is called again only for logging, so the map is rebuilt and signed once
        // more.
        Logger.logRequest(buildParams(),
                url, result);
        if (!CommonUtils.isEmpty(result)) {
            JSONObject json = new JSONObject(result);
            // getInt throws JSONException when "status" is missing.
            status = json.getInt("status");
            setResult(status,
                    json.optString("ret"));
        }
        return super.onResult(result);
    }

    public void setValue(String value) {
        this.value = value;
    }

    @Override
    protected Map buildParams() {
        params = new HashMap();
        // setval is the only field before signing, so the value sent is just "1" or "2" as chosen
        // by SettingFragment.
        params.put("setval", value);

        ApiConfig.sign(params, action);
        return params;
    }
}
