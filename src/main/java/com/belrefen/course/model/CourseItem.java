/*
 * Holds one lesson row: ids, type, title, pay and trial flags, learning status and download
 * progress. The list screen uses isLocked to decide whether a row may open, and getStatusIcon
 * picks the row's icon from the same flags and learnStatus. isCompleted feeds the chapter progress
 * total, and CourseRefreshTask overwrites the type and download fields from finished downloads.
 */
package com.belrefen.course.model;

import com.ixberix.weikecpa.R;

public class CourseItem implements Cloneable{
	private int courseId;
	private int chapterIndex;
	private int type;
	private int sortOrder;
	private int credit;
	private int progress;
	private long size;
	private int id;
	private String title;
	private int payType;
	private String videoId;
	private long duration;
	private int trialFlag;
	private int learnStatus;
	
	private int downloadStatus;
	private long offset;
	private long elapsed;
	/**
	 * The value stays 20 until a download refresh sets it.
	 */
	private int downloadPercent = 20;
	private long downloadedBytes;
	private long totalBytes;
	
	/**
	 * These are the icons getStatusIcon chooses from for rows that are not locked.
	 */
	private final int iconNormal = R.drawable.lessons_to_normal;
	private final int iconInProgress = R.drawable.lessons_memo_normal;
	private final int iconCompleted = R.drawable.lessons_finish_normal;
	
	public int getId() {
		return id;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setSize(long size) {
		this.size = size;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public int getCourseId() {
		return courseId;
	}
	public void setCourseId(int courseId) {
		this.courseId = courseId;
	}
	public void setDuration(long duration) {
		this.duration = duration;
	}
	public void setVideoId(String videoId) {
		this.videoId = videoId;
	}
	public int getSortOrder() {
		return sortOrder;
	}
	public void setSortOrder(int sortOrder) {
		this.sortOrder = sortOrder;
	}
	public void setOffset(long offset) {
		this.offset = offset;
	}
	public int getChapterIndex() {
		return chapterIndex;
	}
	public void setChapterIndex(int chapterIndex) {
		this.chapterIndex = chapterIndex;
	}
	public void setElapsed(long elapsed) {
		this.elapsed = elapsed;
	}
	public String getTitle() {
		return title;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setDownloadedBytes(long downloadedBytes) {
		this.downloadedBytes = downloadedBytes;
	}
	public int getType() {
		return type;
	}
	public void setDownloadStatus(int downloadStatus) {
		this.downloadStatus = downloadStatus;
	}
	public void setTotalBytes(long totalBytes) {
		this.totalBytes = totalBytes;
	}
	public String getVideoId() {
		return videoId;
	}
	public void setPayType(int payType) {
		this.payType = payType;
	}
	public long getSize() {
		return size;
	}
	public void setLearnStatus(int learnStatus) {
		this.learnStatus = learnStatus;
	}
	public long getDuration() {
		return duration;
	}
	public void setCredit(int credit) {
		this.credit = credit;
	}
	public int getDownloadStatus() {
		return downloadStatus;
	}
	public void setTrialFlag(int trialFlag) {
		this.trialFlag = trialFlag;
	}
	/**
	 * Locked: neither a trial lesson (payType 1) nor in a bought course (trialFlag 1); openCourse
	 * sends such items to the buy page.
	 */
	public boolean isLocked()
	{
	    return payType != 1 && trialFlag == 0;
	}
	public void setDownloadPercent(int downloadPercent) {
		this.downloadPercent = downloadPercent;
	}
	/**
	 * True for payType 1, the same value that makes isLocked false.
	 */
	public boolean isPaid()
	{
	    return payType == 1;
	}
	public void setProgress(int progress) {
		this.progress = progress;
	}
	/**
	 * learnStatus 2 counts as completed. onPageResumed sets learnStatus from a cached play state's
	 * itemCount.
	 */
	public boolean isCompleted(){
		return learnStatus == 2;
	}
	
	/**
	 * The lock shows only when payType is exactly 0 and trialFlag is not 1. Otherwise learnStatus
	 * 1 gives the in-progress icon, 2 the completed icon, and any other value the normal icon.
	 * Example: payType 1 with learnStatus 2 gives iconCompleted.
	 */
	public int getStatusIcon(){
		int icon = iconNormal;
		if(payType == 0 && !isTrial()){
			icon = R.drawable.lock;
		}else{
			switch(learnStatus){
			case 1:
				icon = iconInProgress;
				break;
			case 2:
				icon = iconCompleted;
				break;
			}
		}
		return icon;
	}
	
	public boolean isTrial(){
		return this.trialFlag == 1;
	}
	public int getDownloadPercent() {
		return downloadPercent;
	}
	public long getDownloadedBytes() {
		return downloadedBytes;
	}
	public long getTotalBytes() {
		return totalBytes;
	}
	public int getProgress() {
		return progress;
	}
	/**
	 * Object.clone copies fields shallowly. Only Strings are shared, and they are immutable.
	 */
	@Override
	public Object clone() throws CloneNotSupportedException {
		return super.clone();
	}
	
	
}
