/*
 * Fetches the full details of one live room and copies them onto the LiveRoom passed to the
 * constructor, so callers read the results from that same object once the request has run. Only a
 * reply with status 3 is parsed. If the reply has series entries, they are rebuilt into a separate
 * list exposed by getSeriesList. buildParams sends the room's liveId with a fixed project id and
 * signs the map for the getLiveInfo action, and onResult returns false on every path.
 */
package com.belrefen.zhibo.roomlist.request;

import android.content.Context;

import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;
import com.belrefen.zhibo.config.ApiConfig;
import com.belrefen.zhibo.model.LiveRoom;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 取直播信息
 */
public final class LiveInfoTask extends JsonStatusThread {
    private LiveRoom liveItem;
    private Map params;
    /**
     * Stays null until a successful reply carries a seriesList array. A reply without one leaves
     * the previous list in place.
     */
    private List seriesList;

    public LiveInfoTask(ResultListener l, LiveRoom item, Context context) {
        super(l, (short) 27);
        liveItem = item;
        url = ApiConfig.getZhiboUrl();
    }

    public List getSeriesList() {
        return seriesList;
    }

    @Override
    protected boolean onResult(String data) throws JSONException {
        if (data != null) {
            JSONObject root = new JSONObject(data);
            status = root.getInt("status");
            message = root.getString("ret");
            setResult(status, message);
            if (status == 3) {
                JSONObject jsonData = root.getJSONObject("data");
                JSONObject jsonListRet = jsonData
                        .getJSONObject("listReturn");
                // optJSONArray returns null when the key is missing or not an array, so series
                // handling is skipped instead of throwing.
                JSONArray seriesArray = jsonListRet.optJSONArray("seriesList");
                if (seriesArray != null) {
                    seriesList = new ArrayList();
                    LiveRoom liveItem1 = null;
                    for (int i = 0; seriesArray.length() > 0
                            && i < seriesArray.length(); i++) {
                        JSONObject liveInfo = seriesArray.getJSONObject(i);
                        LiveRoom lr = new LiveRoom();
                        lr.title = liveInfo.optString("series_title");
                        lr.setStatus(liveInfo.optInt("series_status"));
                        lr.videoId = liveInfo.optString("series_vid");
                        lr.startTime = liveInfo.optLong("series_starttime");
                        lr.endTime = liveInfo.optLong("series_endtime");
                        // An entry whose series_top equals 1 is flagged enabled. When several are
                        // flagged, the last one seen becomes liveItem1.
                        lr.enabled = liveInfo.optInt("series_top") == 1;
                        if (lr.enabled) {
                            liveItem1 = lr;
                        }
                        seriesList.add(lr);
                    }
                    // The flagged entry is inserted again at the head, so it appears both first
                    // and at its own position: entries A, B(top), C give the list B, A, B, C.
                    if (liveItem1 != null) {
                        seriesList.add(0, liveItem1);
                    }
                }
                // nowStatus, countBespeak and isBuy are read with getInt/getString, so a reply
                // missing any of them throws JSONException and the later fields are not copied.
                // The opt* reads below fall back to empty string, 0 or NaN instead.
                liveItem.setStatus(jsonListRet.getInt("nowStatus"));
                liveItem.bespeakCount = jsonListRet.getString("countBespeak");

                if (1 == jsonListRet.getInt("isBuy")) {
                    liveItem.bought = true;
                } else {
                    liveItem.bought = false;
                }
                // projectName and subjectName are overwritten only when present and non-null, so
                // earlier values otherwise remain.
                if (!jsonListRet.isNull("projectName")) {
                    liveItem.setProjectName(jsonListRet.getString("projectName"));
                }
                if (!jsonListRet.isNull("subjectName")) {
                    liveItem.setSubjectName(jsonListRet.getString("subjectName"));
                }
                liveItem.title = jsonListRet.optString("title");
                liveItem.teacherName = jsonListRet.optString("teacherName");
                liveItem.imgUrl = jsonListRet.optString("imgUrl");
                if (!jsonListRet.isNull("countInlive")) {
                    liveItem.inLiveCount = jsonListRet.getString("countInlive");
                }
                liveItem.startTime = jsonListRet.optLong("startTime");
                liveItem.endTime = jsonListRet.optLong("endTime");
                liveItem.liveId = jsonListRet.optString("liveId");
                liveItem.playback = jsonListRet.optInt("isPlayback");
                liveItem.price = jsonListRet.optDouble("price");
                liveItem.videoId = jsonListRet.optString("vid");
                if (1 == jsonListRet.optInt("isseries")) {
                    liveItem.series = true;
                } else {
                    liveItem.series = false;
                }
                liveItem.summary = jsonListRet.optString("summary");
                liveItem.livePassword = jsonListRet.optString("livePwd");
                liveItem.liveSalt = jsonListRet.optString("liveSalt");
                liveItem.liveConfirm = jsonListRet.optString("liveConfirm");
                liveItem.liveConfig = jsonListRet.optString("liveConfig");
                liveItem.livePpt = jsonListRet.optString("livePPT");
                // isLegacy is true when isnewlive is missing or equals "0"; any other value, such
                // as "1", makes it false.
                liveItem.isLegacy = jsonListRet.optString("isnewlive", "0")
                        .equals("0");
            }
        }
        return false;
    }

    @Override
    protected Map buildParams() {
        params = new HashMap();
        params.put("project_id", String.valueOf(8));
        params.put("live_id", liveItem.liveId);
        params.put("act", "getLiveInfo");
        com.belrefen.common.config.ApiConfig.sign(params, "getLiveInfo");
        return params;
    }
}
