/*
 * Orders CoursePlayState objects by the update time held in getDuration, smallest first;
 * buildUnsyncedJson uses it so older records are uploaded first.
 */
package com.belrefen.course.cache;

import java.util.Comparator;

import com.belrefen.course.model.CoursePlayState;

public class UpdateTimeComparator implements Comparator {

	final CourseSyncStore store;

	public UpdateTimeComparator(CourseSyncStore store) {
		this.store = store;
	}

	@Override
	public int compare(Object obj1, Object obj2) {
		CoursePlayState cps1 = (CoursePlayState) obj1;
		CoursePlayState cps2 = (CoursePlayState) obj2;
		// Equal times compare as 0.
		if (cps1.getDuration() == cps2.getDuration())
			return 0;
		return cps1.getDuration() < cps2.getDuration() ? -1 : 1;
	}
}
