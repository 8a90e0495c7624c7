/*
 * Loads one page of the signed-in user's live rooms and writes the parsed rooms into a
 * ChatMessageList owned by the caller. setup must run before the task starts, because buildParams
 * sends the stored isFinish and page number and onResult fills the stored list. Without setup,
 * isFinish is null and parsed rooms are dropped. After parsing, the reply is passed on to the base
 * class's onResult, and its return value becomes this method's.
 */
package com.belrefen.zhibo.roomlist.request;

import android.content.Context;
import android.os.RemoteException;

import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.zhibo.config.ApiConfig;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.roomlist.adapter.ChatMessageList;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的直播列表
 */
public final class MyLiveListTask extends JsonStatusThread {
    /**
     * 列表数据
     */
    private ChatMessageList listData;
    /**
     * Sent verbatim as the is_finish parameter.
     */
    private String isFinish;
    private Map params;
    private int pageNum;

    public MyLiveListTask(ResultListener resultListener, short reqId) {
        super(resultListener, reqId);
        this.url = ApiConfig.getZhiboUrl();
    }

    /**
     * @param listData 储存直播的列表
     * @param isFinish 接口传
     */
    public void setup(Context context, ChatMessageList listData, int pageNum,
                      String isFinish) {
        this.listData = listData;
        this.isFinish = isFinish;
        this.pageNum = pageNum;
    }

    @Override
    protected boolean onResult(String data) throws RemoteException,
            UnsupportedEncodingException, JSONException {
        Logger.logRequest(params, url, data);
        if (data != null) {
            JSONObject object = new JSONObject(data);
            message = object.getString("ret");
            status = object.getInt("status");
            setResult(status, message);
            switch (status) {
                case 3:
                    JSONArray jsonArray = object.getJSONObject("data")
                            .getJSONArray("listReturn");
                    // An empty array skips the update, so the caller's list keeps its previous
                    // items. A non-empty page replaces them wholesale through setItems instead of
                    // appending.
                    if (jsonArray.length() > 0) {
                        List data1 = new ArrayList();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject Do = jsonArray.getJSONObject(i);
                            LiveRoom item = new LiveRoom(Do);
                            data1.add(item);
                        }
                        // Unlike LiveListTask, this class never creates the list; with a null list
                        // the parsed rooms are discarded.
                        if (listData != null) {
                            listData.setItems(data1);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return super.onResult(data);
    }

    @Override
    protected Map buildParams() {
        params = new HashMap();
        params.put("act", "getMyLiveList");
        params.put("is_finish", isFinish);
        params.put("page_num", pageNum + "");
        com.belrefen.common.config.ApiConfig.sign(params, "getMyLiveList");
        return params;
    }

}
