/*
 * Saves a note for a question item. With no Note given the request creates one, and with a Note
 * given it edits that note. On a status 100 reply, onResult either builds a new Note from the
 * returned note_id and the current UserInfo, or updates the content of the passed-in Note.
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
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Creates or edits a note on ApiConfig.url. After a status 100 reply, the note field holds the saved
 * note.
 */
public class NoteHandleRequest extends HttpThread {

    public int    status;
    public String message;
    /**
     * When editing, this is the caller's own Note object, updated in place by onResult, so the
     * caller sees the new content without a copy.
     */
    public Note   note;

    private boolean isSelf;
    private String  content;
    private int     itemId;
    private int     type;

    public NoteHandleRequest(ResultListener handler, short handlerWhat,
            boolean isSelf, String content, int itemId, Note note) {
        super(handler, handlerWhat);
        this.isSelf = isSelf;
        this.content = content;
        this.itemId = itemId;
        this.note = note;
        // type carries the edited note's id, or 0 for a new note; for example, editing note 57
        // sends type=57.
        type = (note == null) ? 0 : note.getNoteId();
        url = ApiConfig.url;
    }

    @Override
    protected boolean onResult(String result) throws RemoteException,
            UnsupportedEncodingException, JSONException {
        JSONObject data = new JSONObject(result);
        status = data.optInt("status");
        message = data.optString("ret");
        if (status == 100) {
            // The returned note_id is used only when a new Note is built; an edit keeps the note's
            // existing id.
            int id = data.optJSONObject("data").optInt("note_id");
            if (note == null) {
                note = new Note();
                UserInfo acc = UserInfo.getInstance();
                note.setNoteId(id);
                note.setPublic(isSelf);
                note.setItemId(itemId);
                note.setCollected(false); // default value is false;
                note.setContent(content);
                note.setCollectCount(0); // default value is 0;
                note.setMine(true); // default value is true;
                note.setNickname(acc.getNickname());
                note.setUserId(acc.getStudentId());
                note.setAvatar(acc.getAvatarUrl());
                // Creation time is stored in whole seconds since the epoch, by dividing the
                // millisecond clock by 1000.
                note.setCreateTime(System.currentTimeMillis() / 1000);
            } else {
                note.setContent(content);
            }
        }
        return super.onResult(result);
    }

    @Override
    protected Map buildParams() {
        Map map = new ArrayMap<String, String>();
        map.put("project_id",
                new StringBuilder(String.valueOf(UserInfo.getInstance()
                        .getProjectId())).toString());
        map.put("subject_id",
                new StringBuilder(String.valueOf(UserInfo.getInstance()
                        .getVipLevel())).toString());
        map.put("item_id", new StringBuilder(String.valueOf(itemId)).toString());
        map.put("type", new StringBuilder(String.valueOf(type)).toString());
        // isself is "0" when isSelf is true and "1" otherwise; onResult sets a new Note's public
        // flag from the same isSelf value.
        map.put("isself", isSelf ? "0" : "1");
        map.put("content", content);
        ApiConfig.sign(map, "noteHandle");
        return map;
    }
}
