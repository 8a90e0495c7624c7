/*
 * Tells the server the user is joining a live room, under request id 0, and ignores the reply:
 * onResult returns false without reading data, and ZbDetailBottom starts it with a null listener.
 */
package com.belrefen.zhibo.roomlist.request;

import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.zhibo.config.ApiConfig;

import java.util.HashMap;
import java.util.Map;

public class JoinLiveTask extends JsonStatusThread {
    private String liveId;
    private Map params;

    public JoinLiveTask(ResultListener resultListener, String liveId) {
        super(resultListener, (short) 0);
        this.url = ApiConfig.getZhiboUrl();
        this.liveId = liveId;
    }

    @Override
    protected boolean onResult(String data) {
        return false;
    }

    @Override
    protected Map buildParams() {
        // A fresh map is built and signed on every call, so the signature covers the current
        // liveId.
        params = new HashMap();
        params.put("live_id", liveId);
        params.put("act", "joinLive");
        com.belrefen.common.config.ApiConfig.sign(params, "joinLive");
        return params;
    }

}
