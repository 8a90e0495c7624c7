/*
 * Turns a course-info JSON response into a list of CourseChapter objects, each holding its
 * missions as CourseItem children. Flags at course level are read once and copied onto every
 * mission, and only the first entry of listSeries is ever read. When a list of download tasks is
 * passed in, each mission's video id is matched against the tasks' file names, so the item starts
 * out carrying that task's state.
 */
package com.belrefen.course.request;

import com.belrefen.course.model.CourseChapter;
import com.belrefen.course.model.CourseItem;
import com.belrefen.download.aidl.DownloadTaskInfo;
import com.belrefen.download.manager.impl.DownloadInfo;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ChapterListParser {


    /**
     * Expects data.courseInfo to be present. Returns an empty list when listSeries is missing or
     * empty, or when the first series has no listChapter. Otherwise it returns one chapter per
     * listChapter entry, in array order.
     */
    public List parseChapters(JSONObject json, List downloadTasks) {
        List chapters = new ArrayList();
        JSONObject courseInfo = json.optJSONObject("data").optJSONObject("courseInfo");
        int courseId = courseInfo.optInt("courseId");
        int isBuy = courseInfo.optInt("isBuy");
        int isPurchase = courseInfo.optInt("isPurchase");
        int isTasks = courseInfo.optInt("istasks");
        JSONArray seriesArray = courseInfo.optJSONArray("listSeries");
        if (seriesArray == null || seriesArray.length() <= 0) {
            return chapters;
        }
        // Any series after index 0 is ignored, so chapters from other series never appear in the
        // result.
        JSONObject seriesObj = seriesArray.optJSONObject(0);
        int seriesId = seriesObj.optInt("seriesId");
        JSONArray chapterArray = seriesObj.optJSONArray("listChapter");
        if (chapterArray == null) {
            return chapters;
        }
        for (int chapterIndex = 0; chapterIndex < chapterArray.length(); chapterIndex++) {
            CourseChapter chapter = new CourseChapter();
            JSONObject chapterObj = chapterArray.optJSONObject(chapterIndex);
            chapter.setCourseId(courseId);
            chapter.setSeriesId(seriesId);
            chapter.setTitle(chapterObj.optString("chapterName"));
            // The chapter's state holds the chapterStudentNum value, which the title views later
            // show as a student count.
            chapter.setState(chapterObj.optInt("chapterStudentNum"));
            int chapterId = chapterObj.optInt("chapterId");
            chapter.setId(chapterId);

            JSONArray missionArray = chapterObj.optJSONArray("listMission");
            // A chapter without listMission is still added, but its children are never set.
            if (missionArray != null) {
                List missions = new ArrayList();
                for (int missionIndex = 0; missionIndex < missionArray.length(); missionIndex++) {
                    JSONObject missionObj = missionArray.optJSONObject(missionIndex);
                    CourseItem item = new DownloadInfo();
                    item.setCourseId(courseId);
                    // The setters do not share the JSON names. seriesId goes into sortOrder,
                    // chapterId into chapterIndex, istasks into progress, isBuy into credit and
                    // isPurchase into trialFlag, so readers must look for these values there.
                    item.setSortOrder(seriesId);
                    item.setChapterIndex(chapterId);
                    item.setProgress(isTasks);
                    item.setCredit(isBuy);
                    item.setTrialFlag(isPurchase);
                    item.setId(missionObj.optInt("missionId"));
                    item.setTitle(missionObj.optString("missionName"));
                    item.setType(missionObj.optInt("missionType"));
                    item.setPayType(missionObj.optInt("listentest"));
                    item.setLearnStatus(missionObj.optInt("status"));
                    item.setVideoId(missionObj.optString("partpath"));
                    // Every task is checked and the loop does not stop at a match. If several
                    // tasks share the file name, the state of the last match is the one kept.
                    if (downloadTasks != null) {
                        Iterator taskIterator = downloadTasks.iterator();
                        while (taskIterator.hasNext()) {
                            DownloadTaskInfo downloadInfo = (DownloadTaskInfo) taskIterator.next();
                            if (downloadInfo.getFileName().equals(item.getVideoId())) {
                                item.setDownloadPercent(downloadInfo.getState());
                            }
                        }
                    }
                    // The mission's duration goes into size. CourseItemView prints it for mission
                    // types 1 and 5.
                    item.setSize(missionObj.optInt("duration"));
                    // isNull is true both for a missing key and for an explicit JSON null. In
                    // either case the four practice fields keep their defaults.
                    if (!missionObj.isNull("listPractise")) {
                        JSONObject practiceObj = missionObj.optJSONObject("listPractise");
                        item.setDuration(practiceObj.optLong("paperId"));
                        item.setElapsed(practiceObj.optLong("subjectId"));
                        item.setOffset(practiceObj.optLong("projectId"));
                        // itemsNum lands in downloadStatus, which CourseItemView prints for
                        // mission types other than 1 and 5.
                        item.setDownloadStatus(practiceObj.optInt("itemsNum"));
                    }
                    missions.add(item);
                }
                chapter.setChildren(missions);
            }
            chapters.add(chapter);
        }
        return chapters;
    }
}
