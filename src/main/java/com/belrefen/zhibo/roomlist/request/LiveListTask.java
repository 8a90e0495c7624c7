/*
 * Loads one page of live rooms for the subject selected in ChatMessageManager and parses them into
 * a new ChatMessageList exposed by getListData. buildParams reads the current room's index and
 * source type when it runs, so a current room must be set by then. The page number comes from
 * setPageNum and is 0 if never set. onResult logs the exchange, rebuilds the list and returns
 * false.
 */
package com.belrefen.zhibo.roomlist.request;

import com.belrefen.common.util.Logger;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.zhibo.adapter.ChatMessageManager;
import com.belrefen.zhibo.config.ApiConfig;
import com.belrefen.zhibo.model.LiveRoom;
import com.belrefen.zhibo.roomlist.adapter.ChatMessageList;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 直播列表
 */
public final class LiveListTask extends JsonStatusThread {
    /**
     * 列表数据
     */
    private ChatMessageList listData;
    private int pageNum;
    private Map params;


    public LiveListTask(ResultListener resultListener, short reqId) {
        super(resultListener, reqId);
        this.url = ApiConfig.getZhiboUrl();
    }


    public ChatMessageList getListData() {
        return listData;
    }

    public void setPageNum(int pageNum) {
        this.pageNum = pageNum;
    }

    @Override
    protected boolean onResult(String data) throws JSONException {
        Logger.logRequest(params, url, data);

        if (data != null) {
            // A new, empty list replaces the old one on every non-null reply, so after a reply
            // whose status is not 3, getListData returns an empty list.
            listData = new ChatMessageList();
            JSONObject object = new JSONObject(data);
            status = object.getInt("status");
            message = object.getString("ret");
            setResult(status, message);
            switch (status) {
                case 3:
                    JSONArray jsonArray = object.getJSONObject("data")
                            .getJSONArray("listReturn");
                    if (jsonArray.length() > 0) {
                        for (int i = 0; i < jsonArray.length(); i++) {
                            JSONObject Do = jsonArray.getJSONObject(i);
                            // Each array element is handed whole to the LiveRoom constructor,
                            // which does its own field parsing.
                            LiveRoom item = new LiveRoom(Do);
                            listData.getItems().add(item);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    @Override
    protected Map buildParams() {
        params = new HashMap();
        params.put("project_id", String.valueOf(8));
        params.put("subject_id", ChatMessageManager.getInstance()
                .getCurrentRoom().getIndex() + "");
        params.put("page_num", pageNum + "");
        short type = ChatMessageManager.getInstance().getCurrentRoom()
                .getSourceType();
        Logger.log("type" + type);
        // The room's source type is sent as is_finish in decimal form; a type of 1 becomes "1".
        params.put("is_finish", type + "");
        params.put("act", "getListLive");
        com.belrefen.common.config.ApiConfig.sign(params, "getListLive");
        return params;
    }

}
