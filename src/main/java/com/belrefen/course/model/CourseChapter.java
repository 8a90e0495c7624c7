/*
 * Models a chapter: title, ids, time span, state and a list of child lessons. Static helpers map a
 * row index or a localized status title to colors and icons. computeProgress turns the children's
 * completion into a percentage, so the children must be CourseItem objects. The status helpers
 * compare the title with string resources read through CommonUtils. They match only titles built
 * from those same resources in the current locale.
 */
package com.belrefen.course.model;

import android.content.Context;

import com.belrefen.common.util.CommonUtils;
import com.ixberix.weikecpa.R;

import java.util.List;

public class CourseChapter implements Cloneable {

    private int state;

    private long startTime;
    private long id;
    private int courseId;
    private int seriesId;
    private String title;
    private long endTime;
    private List children;

    /**
     * Cycles four background colors by index modulo 4, so indexes 0, 4 and 8 get the first and 5
     * gets the second. A negative index gives a negative remainder, which lands in the default
     * case.
     */
    public static int getColorForIndex(Context context, int index) {
        int color;
        switch (index % 4) {
            case 0:
                color = 0xFFFAF6D6;
                break;
            case 1:
                color = 0xFFFFEAE0;
                break;
            case 2:
                color = 0xFFF2FFDD;
                break;
            default:
                color = 0xFFD9EDF9;
                break;
        }
        return color;
    }

    /**
     * Unstarted titles from either status family share one color, and unfinished ones share
     * another. Only the study-hour finished title gets the third color, and any other text gets
     * the last. statusTitle must not be null, because equals is called on it.
     */
    public static int getStatusColor(Context context, String statusTitle) {
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_unstart)) || statusTitle.equals(CommonUtils.getString(context, R.string.online_catalog_status_unstart))) {
            return 0xFFBBB46F;
        }
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_unfinish)) || statusTitle.equals(CommonUtils.getString(context, R.string.online_catalog_status_unfinish))) {
            return 0xFFCCA28E;
        }
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_finish))) {
            return 0xFFA4C66D;
        }
        return 0xFF77B2D6;
    }

    /**
     * Matches titles the same way as getStatusColor but returns a background color. Its four
     * results equal getColorForIndex for indexes 0 to 3, in that order.
     */
    public static int getStatusBgColor(Context context, String statusTitle) {
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_unstart)) || statusTitle.equals(CommonUtils.getString(context, R.string.online_catalog_status_unstart))) {
            return 0xFFFAF6D6;
        }
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_unfinish)) || statusTitle.equals(CommonUtils.getString(context, R.string.online_catalog_status_unfinish))) {
            return 0xFFFFEAE0;
        }
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_finish))) {
            return 0xFFF2FFDD;
        }
        return 0xFFD9EDF9;
    }

    /**
     * Checks run in order and the first match wins. The online unfinished title and any unmatched
     * text both fall through to the pause icon.
     */
    public static int getStatusIconRes(Context context, String statusTitle) {
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_unstart))) {
            return R.drawable.section_current;
        }
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_unfinish))) {
            return R.drawable.section_rate;
        }
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_finish))) {
            return R.drawable.section_completed;
        }
        if (statusTitle.equals(CommonUtils.getString(context, R.string.online_catalog_status_unstart))) {
            return R.drawable.third_play;
        }
        if (statusTitle.equals(CommonUtils.getString(context, R.string.study_hour_status_free))) {
            return R.drawable.section_free;
        }
        return R.drawable.third_pause;
    }

    public long getId() {
        return this.id;
    }

    public void setState(int state) {
        this.state = state;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public void setSeriesId(int seriesId) {
        this.seriesId = seriesId;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setChildren(List children) {
        this.children = children;
    }

    public int getState() {
        return this.state;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getTitle() {
        return this.title;
    }

    public void setEndTime(long endTime) {
        this.endTime = endTime;
    }

    /**
     * Object.clone makes a shallow copy, so the copy shares the same children list.
     */
    public Object clone() throws CloneNotSupportedException {
        return super.clone();
    }

    public List getChildren() {
        return this.children;
    }
    
    /**
     * Each completed child adds 100/count by integer division, and the total is set to 100 only
     * when every child is complete. With 3 children and 2 done, segment is 33 and progress is 66;
     * all 3 done gives 99, which is raised to 100. A null or empty list gives 0, and more than 100
     * children make every segment 0.
     */
    public int computeProgress(){
        int progress = 0;
        if(children != null && children.size() > 0){
            int count = children.size();
            int segment = 100/count;
            boolean full = true;
            for(int i = 0;i<count;i++){
                if(((CourseItem)children.get(i)).isCompleted()){
                    progress += segment;
                }else{
                    full = false;
                }
            }
            if(full)
                progress = 100;
        }
        return progress;
    }
}
