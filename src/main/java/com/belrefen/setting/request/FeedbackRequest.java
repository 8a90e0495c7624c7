/*
 * Sends feedback text to ApiConfig.url. setFeedback must be called before start, because
 * buildParams reads the stored context and content. onResult logs the exchange, parses "status"
 * and the "ret" message from the JSON reply, passes them to setResult, and then defers to the base
 * class. The caller reads status and message afterwards.
 */
package com.belrefen.setting.request;

import android.content.Context;
import android.os.Build;
import android.os.RemoteException;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.Logger;
import com.belrefen.util.crypto.ActivityUtil;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *           意见反馈请求
 */
public class FeedbackRequest extends JsonStatusThread {

    /**
     * 上下文
     */
    private Context context;

    /**
     * 反馈意见内容
     */
    private String content;

    /**
     * 请求的参数
     */
    private HashMap params;

    /**
     * 请求的接口类型 必传
     */
    private final String type = "fankui";

    public FeedbackRequest(ResultListener listener, short requestID) {
        super(listener, requestID);
        url = ApiConfig.url;
    }

    /**
     *           设置反馈信息
     *
     * @param context
     *            上下文
     * @param content
     *            反馈内容
     */
    public void setFeedback(Context context, String content) {
        this.context = context;
        this.content = content;
    }

    @Override
    protected boolean onResult(String result) throws RemoteException,
            UnsupportedEncodingException, JSONException {
        // buildParams is called again only for logging, so the map is rebuilt and signed once
        // more.
        Logger.logRequest(buildParams(),
                url, result);
        // A null reply skips parsing and leaves status as it was.
        if (result != null) {
            JSONObject json = new JSONObject(result);
            // A missing "status" key makes getInt throw JSONException. A missing "ret" becomes an
            // empty message through optString.
            status = json.getInt("status");
            setResult(status,
                    json.optString("ret"));
        }
        return super.onResult(result);
    }

    @Override
    protected Map buildParams() {
        params = new HashMap();

        // The manufacturer and model are joined with a single space.
        params.put("phone", Build.MANUFACTURER + " "
                + android.os.Build.MODEL);
        params.put("version",
                ActivityUtil.getVersionName(context));
        params.put("content", content);
        // The uid is turned into a string by concatenation before it is signed.
        params.put("uid", UserInfo.getInstance().getUid()+"");
        // Signing runs after every field has been put, so it sees the complete map.
        ApiConfig.sign(params, type);
        return params;
    }
}
