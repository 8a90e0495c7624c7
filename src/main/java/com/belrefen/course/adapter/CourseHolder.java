/*
 * Holds one process-wide object that stores a CourseRecord and a CourseItem, so one caller can set
 * them and another can read them back later; the public static flag sits on the class, apart from
 * that object.
 */
package com.belrefen.course.adapter;

import com.belrefen.course.model.CourseItem;
import com.belrefen.course.model.CourseRecord;

public class CourseHolder {

	private static CourseHolder instance;
	private CourseRecord selectionListener;
	private CourseItem courseListener;
	public static boolean enabled;

	private CourseHolder() {
	}

	/**
	 * The class lock is taken on every call, so even concurrent first callers create the object
	 * only once.
	 */
	public static CourseHolder getInstance() {
		synchronized (CourseHolder.class) {
			if (instance == null)
				instance = new CourseHolder();
			return instance;
		}
	}

	public void setSelectionListener(CourseRecord selectionListener) {
		this.selectionListener = selectionListener;
	}

	public void setCourseListener(CourseItem courseListener) {
		this.courseListener = courseListener;
	}

	public CourseItem getCourseListener() {
		return courseListener;
	}

	public CourseRecord getSelectionListener() {
		return selectionListener;
	}
}
