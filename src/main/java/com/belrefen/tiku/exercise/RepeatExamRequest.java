/*
 * Sends a signed "repeatExam" call to ApiConfig.url with a single pdid parameter; handling of the
 * reply comes from PaperRequest.
 */
package com.belrefen.tiku.exercise;

import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.util.http.ResultListener;

import java.util.Map;

/**
 * RepeatExamRequest
 */
public class RepeatExamRequest extends PaperRequest {

    private int pdid;

    public RepeatExamRequest(ResultListener handler, short handlerWhat, int pdid) {
        super(handler, handlerWhat);
        this.pdid = pdid;
        url = ApiConfig.url;
    }

    @Override
    protected Map buildParams() {
        Map map = new ArrayMap<String, String>();
        // pdid is the only parameter put in before signing; for example, pdid 12 is sent as "12".
        map.put("pdid", new StringBuilder(String.valueOf(pdid)).toString());
        ApiConfig.sign(map, "repeatExam");
        return map;
    }

}
