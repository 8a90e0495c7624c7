/*
 * Uploads study records, passed in already serialized, as the list param, then updates
 * CourseSyncStore according to the reply status. Status 100 marks everything pending. Status 101
 * passes the part_id of each entry in data to applyServerStatus. Any other status leaves the store
 * untouched.
 */
package com.belrefen.course.request;

import android.os.RemoteException;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.course.cache.CourseSyncStore;
import com.belrefen.util.http.HttpThread;
import com.belrefen.util.http.ResultListener;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class StudentRecordSyncRequest extends HttpThread {
    private final String methodName;
    private String records;
    private Map params;

    public StudentRecordSyncRequest(ResultListener listener, short requestType, String records) {
        super(listener, requestType);
        this.methodName = "synchroStudentRecord";
        this.url = ApiConfig.url;
        this.records = records;
    }

    @Override
    protected boolean onResult(String s_res) throws RemoteException, UnsupportedEncodingException, JSONException {
        if (s_res != null) {
            JSONObject json = new JSONObject(s_res);
            // Only 100 and 101 are handled. Any other value skips straight to the superclass call.
            switch (json.optInt("status")) {
                case 100: {
                    CourseSyncStore.getInstance().markAllPending();
                    break;
                }
                case 101: {
                    JSONArray dataArray = json.optJSONArray("data");
                    List errList = new ArrayList();
                    // A missing data array gives an empty list, so the store is not called.
                    for (int i = 0; dataArray != null && i < dataArray.length(); i++) {
                        // A missing part_id adds 0, because optInt falls back to 0. The values are
                        // autoboxed into the raw list.
                        errList.add(((JSONObject) dataArray.get(i)).optInt("part_id"));
                    }
                    if (errList.size() > 0) {
                        CourseSyncStore.getInstance().applyServerStatus(errList);
                    }
                    break;
                }
            }
        }
        // The superclass receives the records string that was sent, not the server response.
        return super.onResult(this.records);
    }

    @Override
    protected Map buildParams() {
        this.params = new HashMap();
        // As in the other requests here, signing happens before the list field is added.
        ApiConfig.sign(this.params, this.methodName);
        this.params.put("list", this.records);
        return this.params;
    }
}
