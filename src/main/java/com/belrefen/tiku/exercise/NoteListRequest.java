/*
 * Loads one page of notes for an item. The constructor checks the type and stores the query.
 * buildParams sends type, style, item, subject, project and page number as a signed "noteList"
 * call. On a status 100 reply, onResult turns each element of the data array into a Note through
 * parseNote and collects them in notes.
 */
package com.belrefen.tiku.exercise;

import android.os.RemoteException;
import android.support.v4.util.ArrayMap;

import com.belrefen.account.data.UserInfo;
import com.belrefen.common.config.ApiConfig;
import com.belrefen.tiku.model.Note;
import com.belrefen.util.http.HttpThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * list note request
 */
public class NoteListRequest extends HttpThread {

    /**
     * Null until a status 100 reply is parsed, and left unchanged by any other status; each status
     * 100 reply replaces it with a new list.
     */
    public List   notes;
    public int    status;
    public String message;

    private int     type;
    private int     itemId;
    private boolean style;
    private int     pageNum;

    public NoteListRequest(ResultListener handler, short handlerWhat, int type,
            int itemId, boolean style, int pageNum) {
        super(handler, handlerWhat);
        // Only type 0 or 1 is accepted; any other value, for example 2, throws
        // IllegalArgumentException before any field is set.
        if (type == 1 || type == 0) {
            this.type = type;
            this.itemId = itemId;
            this.style = style;
            this.pageNum = pageNum;
            url = ApiConfig.url;
        } else {
            throw new IllegalArgumentException("type is wrong");
        }
    }

    private Note parseNote(JSONObject obj) {
        Note note = new Note();
        note.setItemId(obj.optInt("item_id"));
        note.setNoteId(obj.optInt("note_id"));
        note.setCollectCount(obj.optInt("num"));
        note.setContent(obj.optString("content"));
        note.setUserId(obj.optInt("student_id"));
        // A note with reply type 0 belongs to the current user, so its avatar and nickname come
        // from the local UserInfo and its visibility from isself, where 0 means public. Other
        // users' notes take img and nickname from the reply and are always marked public.
        boolean isMine = obj.optInt("type") == 0;
        note.setMine(isMine);
        if (isMine) {
            UserInfo acc = UserInfo.getInstance();
            note.setAvatar(acc.getAvatarUrl());
            note.setNickname(acc.getNickname());
            note.setPublic(obj.optInt("isself") == 0);
        } else {
            note.setAvatar(obj.optString("img"));
            note.setNickname(obj.optString("nickname"));
            note.setPublic(true);
        }
        // A cai value of 1 marks the note as collected; any other value or a missing key gives
        // false.
        note.setCollected(obj.optInt("cai") == 1);
        note.setCreateTime(obj.optLong("regdate"));
        return note;
    }

    @Override
    protected boolean onResult(String result) throws RemoteException,
            UnsupportedEncodingException, JSONException {
        JSONObject data = new JSONObject(result);
        status = data.optInt("status");
        message = data.optString("ret");
        if (status == 100) {
            notes = new ArrayList();
            // getJSONArray throws JSONException if data is missing or not an array, whereas the
            // status and ret reads above fall back to defaults.
            JSONArray temp = data.getJSONArray("data");
            int len = temp.length();
            JSONObject obj;
            for (int i = 0; i < len; i++) {
                obj = temp.getJSONObject(i);
                notes.add(parseNote(obj));
            }
        }
        return super.onResult(result);
    }

    @Override
    protected Map buildParams() {
        Map map = new ArrayMap<String, String>();
        map.put("type", new StringBuilder(String.valueOf(type)).toString());
        map.put("style", style ? "0" : "1");
        map.put("item_id", new StringBuilder(String.valueOf(itemId)).toString());
        map.put("subject_id",
                new StringBuilder(String.valueOf(UserInfo.getInstance()
                        .getVipLevel())).toString());
        map.put("project_id",
                new StringBuilder(String.valueOf(UserInfo.getInstance()
                        .getProjectId())).toString());
        map.put("page_num",
                new StringBuilder(String.valueOf(pageNum)).toString());
        ApiConfig.sign(map, "noteList");
        return map;
    }
}
