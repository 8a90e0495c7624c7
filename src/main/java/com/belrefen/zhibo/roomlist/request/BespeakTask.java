/*
 * Sends a signed reservation request for one live room. When the server answers with status 3, it
 * raises that room's reservation count in place and resets ChatMessageManager.lastSendTime. The
 * parameter map is built and signed once in the constructor, and buildParams returns it unchanged
 * while setting the endpoint URL. The task reports under request id 29, the id that
 * ZbDetailBottom.onResult matches.
 */
package com.belrefen.zhibo.roomlist.request;

import android.content.Context;
import android.support.v4.util.ArrayMap;

import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.config.ApiConfig;
import com.belrefen.zhibo.model.LiveRoom;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BespeakTask extends JsonStatusThread {
    private Map params;
    private LiveRoom liveItem;

    public BespeakTask(final ResultListener resultListener,
                       final LiveRoom liveItem, Context context) {
        super(resultListener, (short) 29);
        this.liveItem = liveItem;
        params = new ArrayMap();
        params.put("act", "bespeakLive");
        params.put("live_id", liveItem.liveId);
        com.belrefen.common.config.ApiConfig.sign(params, "bespeakLive");

    }

    @Override
    protected boolean onResult(final String data) throws JSONException {
        if (data != null) {
            JSONObject root = new JSONObject(data);
            status = root.getInt("status");
            message = root.getString("ret");
            setResult(status, message);
            if (status == 3) {
                // The count is stored as a string, so "12" becomes "13". A non-numeric or null
                // value makes parseInt throw NumberFormatException.
                int count = Integer.parseInt(liveItem.bespeakCount);
                count = count + 1;
                liveItem.bespeakCount = count + "";
                ChatMessageManager.lastSendTime = 0;
                return true;
            } else {
                return false;
            }
        }
        return false;
    }

    @Override
    protected Map buildParams() {
        url = ApiConfig.getZhiboUrl();
        return params;
    }

}
