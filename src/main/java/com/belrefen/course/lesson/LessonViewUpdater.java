/*
 * Posted to the UI thread by LessonProgressUpdater after it copies a matched task's state,
 * progress and file length into a lesson. It redraws the row at that visible child index, not at
 * an adapter position.
 */
package com.belrefen.course.lesson;

import com.belrefen.course.model.CourseItem;
import com.belrefen.course.view.CourseItemView;

class LessonViewUpdater implements Runnable {
    final LessonProgressUpdater refresher;
    private final int position;
    private final CourseItem lesson;

    LessonViewUpdater(LessonProgressUpdater refresher, int position, CourseItem c) {
        this.refresher = refresher;
        this.position = position;
        lesson = c;
    }

    @Override
    public void run() {
        ((CourseItemView) refresher.fragment.listView
                .getChildAt(position)).setViewData(lesson);
    }
}
