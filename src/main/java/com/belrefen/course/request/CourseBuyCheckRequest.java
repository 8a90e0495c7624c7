/*
 * Asks the server about the purchase state of one course. The signed params, with course_id, are
 * built once in the constructor. When the reply has status 3, price, buy flag and name are copied
 * from data.courseInfo back into the CourseRecord that was passed in, so the caller sees them on
 * its own object.
 */
package com.belrefen.course.request;

import android.support.v4.util.ArrayMap;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.course.model.CourseRecord;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseBuyCheckRequest extends JsonStatusThread {
    private CourseRecord course;
    private Map params;

    public CourseBuyCheckRequest(ResultListener listener, short requestType, CourseRecord course) {
        super(listener, requestType);
        this.course = course;
        this.params = new ArrayMap();
        // The map is filled once here, and buildParams returns this same map on every call.
        this.params.put("course_id", String.valueOf(course.getCourseId()));
        ApiConfig.sign(this.params, "CourseBuyCheck");
    }

    @Override
    protected boolean onResult(String s_res) throws JSONException {
        if (s_res != null) {
            JSONObject json = new JSONObject(s_res);
            setResult(json.optInt("status"), json.optString("ret"));
            // The method returns true only for status 3. Any other status is still recorded by
            // setResult, but the method returns false and the course is left unchanged.
            if (this.status == 3) {
                JSONObject courseInfo = json.optJSONObject("data").optJSONObject("courseInfo");
                System.err.println("---null--" + 0);
                // appPrice is stored through setRatio and isBuy through setFlag.
                this.course.setRatio(courseInfo.optDouble("appPrice"));
                this.course.setFlag(courseInfo.optInt("isBuy"));
                this.course.setName(courseInfo.optString("name"));
                return true;
            }
        }
        return false;
    }

    @Override
    protected Map buildParams() {
        this.url = ApiConfig.url;
        return this.params;
    }
}
