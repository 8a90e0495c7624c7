/*
 * Runs on the UI thread for a visible lesson that LessonProgressUpdater matched to no download
 * task. It sets the lesson's percent to 20 and redraws the row at that child index. Because the
 * updater skips lessons already at 20, later ticks do not post it again while the percent stays
 * 20.
 */
package com.belrefen.course.lesson;

import com.belrefen.course.model.CourseItem;
import com.belrefen.course.view.CourseItemView;

class LessonFailedUpdater implements Runnable {
    final LessonProgressUpdater refresher;
    private final int position;
    private final CourseItem lesson;

    LessonFailedUpdater(LessonProgressUpdater refresher, int position, CourseItem c) {
        this.refresher = refresher;
        this.position = position;
        lesson = c;
    }

    @Override
    public void run() {
        CourseItemView l = ((CourseItemView) refresher.fragment.listView
                .getChildAt(position));
        lesson.setDownloadPercent(20);
        l.setViewData(lesson);
    }
}
