/*
 * Holds a lesson's playback and progress state: the resume entry from the course loader, or a
 * value in CourseSyncStore.progressById looked up by row id. The list screen reuses its fields:
 * lessonCount becomes a row type, totalCount a row id, itemCount a learn status, and for type 2
 * videoId a paper id.
 */
package com.belrefen.course.model;

public class CoursePlayState {

	/**
	 * STATE_STARTED and STATE_ACTIVE share the value 1, so isActive is also true for
	 * STATE_STARTED.
	 */
	public static int STATE_STARTED = 1;
	public static int STATE_PAUSED = 2;
	public static int STATE_IDLE = 0;
	public static int STATE_ACTIVE = 1;

	private int courseId;
	private int sequence;
	private int lessonCount;
	private String videoId;
	private int position;
	private String title;
	private long duration;
	private int itemCount;
	private int totalCount;
	private int lessonId;
	/**
	 * A new instance starts idle, at 0.
	 */
	private int state = STATE_IDLE;
	
	public int getCourseId() {
		return courseId;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getLessonId() {
		return this.lessonId;
	}
	public void setLessonId(int lessonId) {
		this.lessonId = lessonId;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public int getSequence() {
		return sequence;
	}
	public void setSequence(int sequence) {
		this.sequence = sequence;
	}
	public int getTotalCount() {
		return totalCount;
	}
	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}
	public int getItemCount() {
		return itemCount;
	}
	public void setItemCount(int itemCount) {
		this.itemCount = itemCount;
	}
	public long getDuration() {
		return duration;
	}
	public void setPosition(int position) {
		this.position = position;
	}
	public int getPosition() {
		return position;
	}
	public void setLessonCount(int lessonCount) {
		this.lessonCount = lessonCount;
	}
	public String getTitle() {
		return title;
	}
	public void setState(int state) {
		this.state = state;
	}
	public String getVideoId() {
		return videoId;
	}
	public int getLessonCount() {
		return lessonCount;
	}
	public boolean isActive(){
		return state == STATE_ACTIVE;
	}
	public int getState() {
		return state;
	}
	
}
