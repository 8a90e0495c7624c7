/*
 * Collects or uncollects a note. buildParams turns the item, friend and note ids plus the
 * collected flag into a signed "collect" call to ApiConfig.url. onResult stores the reply's status
 * and ret text in the public status and message fields for the listener to read.
 */
package com.belrefen.tiku.exercise;

import android.os.RemoteException;
import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.account.data.UserInfo;
import com.belrefen.util.http.HttpThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * collect/uncollect notes
 */
public class CollectNoteRequest extends HttpThread {
    /**
     * status code
     */
    public int    status;
    /**
     * description
     */
    public String message;

    private int     itemId;
    private int     friendId;
    private int     noteId;
    /**
     * Mapped by buildParams to the status parameter: true sends "0" and false sends "1".
     */
    private boolean collected;

    public CollectNoteRequest(ResultListener handler, short handlerWhat,
            int itemId, int friendId, int noteId, boolean collected) {
        super(handler, handlerWhat);
        this.itemId = itemId;
        this.friendId = friendId;
        this.noteId = noteId;
        this.collected = collected;
        url = ApiConfig.url;
    }

    /*
     * (non-Javadoc)
     * @see
     * com.belrefen.util.http.HttpThread#onResult(java.lang.String)
     */
    @Override
    protected boolean onResult(String result) throws RemoteException,
            UnsupportedEncodingException, JSONException {
        // Only status and ret are read; missing keys leave status at 0 and message as an empty
        // string.
        JSONObject data = new JSONObject(result);
        status = data.optInt("status");
        message = data.optString("ret");
        return super.onResult(result);
    }

    /*
     * (non-Javadoc)
     * @see com.belrefen.util.http.HttpThread#buildParams()
     */
    @Override
    protected Map buildParams() {
        Map map = new ArrayMap<String, String>();
        map.put("project_id",
                new StringBuilder(String.valueOf(UserInfo.getInstance()
                        .getProjectId())).toString());
        // subject_id is filled from the user's getVipLevel() value, the same way the other note
        // requests in this package fill it.
        map.put("subject_id",
                new StringBuilder(String.valueOf(UserInfo.getInstance()
                        .getVipLevel())).toString());
        map.put("item_id", new StringBuilder(String.valueOf(itemId)).toString());
        map.put("friend_id",
                new StringBuilder(String.valueOf(friendId)).toString());
        map.put("note_id",
                new StringBuilder(String.valueOf(noteId)).toString());
        map.put("status", collected ? "0" : "1");
        // Signing runs last, after all six fields are in the map passed to it.
        ApiConfig.sign(map, "collect");
        return map;
    }

}
