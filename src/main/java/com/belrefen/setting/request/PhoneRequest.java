/*
 * Fetches the hotline number and the "qq" field from ApiConfig.url and caches them in preferences.
 * buildParams sends only the signed getPhone action. When the reply has status 3, onResult reads
 * "phone" and "qq" from the "data" object and stores them; HotlineDialer reads the stored
 * "hotline" value as its fallback number.
 */
package com.belrefen.setting.request;

import android.content.Context;
import android.os.RemoteException;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.CommonUtils;
import com.belrefen.common.util.Logger;
import com.belrefen.common.util.PrefKeys;
import com.belrefen.storage.PrefUtil;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *           获取电话号码
 */
public class PhoneRequest extends JsonStatusThread {

    private Context context;

    private HashMap params;

    private String action = "getPhone";

    public PhoneRequest(ResultListener listener, short requestID, Context context) {
        super(listener, requestID);
        url = ApiConfig.url;
        // The context is kept for the preference writes in onResult.
        this.context = context;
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
            status = json.getInt("status");
            setResult(status,
                    json.optString("ret"));

            // Only status 3 reaches the "data" object. A missing "data" object makes getJSONObject
            // throw JSONException, and a missing key makes optString return an empty string, which
            // is still written.
            if (status == 3) {
                json = json.getJSONObject("data");
                String phone = json.optString("phone");
                String qq = json.optString("qq");
                PrefUtil.putString(context, "hotline", phone);
                PrefUtil.putString(context, PrefKeys.QQ, qq);
            }

        }
        return super.onResult(result);
    }

    @Override
    protected Map buildParams() {
        params = new HashMap();

        // No request fields besides what ApiConfig.sign adds for the action.
        ApiConfig.sign(params, action);
        return params;
    }
}
