/*
 * Loads the course information for one subject, together with the item the student should study
 * next. buildParams signs the request and adds subject_id and is_learning. onResult runs
 * parseJson, then asks the download service for its tasks, so the chapter items built by
 * ChapterListParser carry download state. The raw response is also cached in a file named from the
 * API url plus the subject id. Read getCourseList and getNextItem only after onResult has run.
 */
package com.belrefen.course.request;

import android.content.Context;
import android.os.RemoteException;

import com.belrefen.common.config.ApiConfig;
import com.belrefen.common.util.FileUtils;
import com.belrefen.course.model.CoursePlayState;
import com.belrefen.download.aidl.DownloadManagerAidl;
import com.belrefen.util.http.JsonStatusThread;
import com.belrefen.util.http.ResultListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CourseInfoRequest extends JsonStatusThread {
    int subjectId;
    private boolean isLearning;
    private final String methodName;
    private Context context;
    private CoursePlayState nextItem;
    private Map params;
    private List courseList;
    private DownloadManagerAidl downloadManager;


    public CourseInfoRequest(ResultListener listener, short requestType, Context mContext, boolean isLearning, int subjectId, DownloadManagerAidl downloadManager) {
        super(listener, requestType);
        this.methodName = "getCourseInfo";
        this.subjectId = 0;
        this.url = ApiConfig.url;
        this.isLearning = isLearning;
        this.subjectId = subjectId;
        this.context = mContext;
        // The list is created once and only ever appended to, so a second run on the same instance
        // adds a second copy of the chapters.
        this.courseList = new ArrayList();
        this.downloadManager = downloadManager;
    }

    public List getCourseList() {
        return this.courseList;
    }

    @Override
    protected boolean onResult(String s_res) throws RemoteException, JSONException {
        // The switch below reads this.status after parseJson has run on the same response.
        parseJson(s_res);
        List downloadTasks = null;
        if (this.downloadManager != null) {
            // getAllTasks sits outside the try block, so a RemoteException from it leaves onResult
            // before any parsing.
            downloadTasks = this.downloadManager.getAllTasks();
        }
        boolean isSuccess = true;
        if (s_res != null) {
            try {
                // Only status 3 builds results. Other statuses fall through and still return true
                // when the response is non-null.
                switch (this.status) {
                    case 3:
                        JSONObject json = new JSONObject(s_res);
                        JSONObject studyStatus = json.optJSONObject("data").optJSONObject("studyStatus");
                        if (studyStatus != null) {
                            JSONObject nextObj = studyStatus.optJSONObject("next");
                            if (nextObj != null) {
                                this.nextItem = new CoursePlayState();
                                // The JSON id goes into totalCount and type into lessonCount.
                                this.nextItem.setCourseId(nextObj.optInt("course_id"));
                                this.nextItem.setTotalCount(nextObj.optInt("id"));
                                this.nextItem.setTitle(nextObj.optString("name"));
                                this.nextItem.setVideoId(nextObj.optString("partpath"));
                                this.nextItem.setLessonCount(nextObj.optInt("type"));
                            }
                        }
                        this.courseList.addAll(new ChapterListParser().parseChapters(json, downloadTasks));
                        // The cache file name comes from toFileName applied to ApiConfig.url with
                        // the subject id appended. For example, subject 12 uses url + "12". The
                        // file is written after the chapters have been added.
                        FileUtils.writeFile(s_res, FileUtils.getFile(this.context, FileUtils.toFileName(new StringBuilder(String.valueOf(ApiConfig.url)).append(this.subjectId).toString()), true));
                        break;
                }
            } catch (Exception e) {
            }
        } else {
            // Only a null response counts as failure.
            isSuccess = false;
        }
        return isSuccess;
    }

    public CoursePlayState getNextItem() {
        return this.nextItem;
    }

    @Override
    protected Map buildParams() {
        this.params = new HashMap();
        // sign runs while the map is still empty. The two request fields are added after it.
        ApiConfig.sign(this.params, this.methodName);
        this.params.put("subject_id", String.valueOf(this.subjectId));
        this.params.put("is_learning", this.isLearning ? "1" : "0");
        return this.params;
    }
}
